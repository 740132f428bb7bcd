/*
 * Runnable that asks the SDK to load its next banner source.
 */
package com.synodex.sdk.ads;

/**
 * 重新加载banner
 *
 */

class BannerReloadTask implements Runnable {
	
	FYAdSDK sdk;
	
	BannerReloadTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		sdk.loadNextBanner();
	}
}
