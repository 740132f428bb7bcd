/*
 * Runnable that asks the SDK to load its next interstitial source.
 */
package com.synodex.sdk.ads;

/**
 * 重新加载插屏
 *
 */

class InterstitialReloadTask implements Runnable {
	
	FYAdSDK sdk;
	
	InterstitialReloadTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		sdk.loadNextInterstitial();
	}
}
