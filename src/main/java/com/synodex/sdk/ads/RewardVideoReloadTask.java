/*
 * Runnable that asks the SDK to load its next reward video source.
 */
package com.synodex.sdk.ads;

/**
 * 重新加载激励视频
 *
 */

class RewardVideoReloadTask implements Runnable {
	
	FYAdSDK sdk;
	
	RewardVideoReloadTask(FYAdSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void run() {
		sdk.loadNextRewardVideo();
	}
}
