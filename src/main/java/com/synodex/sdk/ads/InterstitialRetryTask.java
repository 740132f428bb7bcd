package com.synodex.sdk.ads;

/**
 * 重新加载插屏: loads the platform that failed again
 *
 */

class InterstitialRetryTask extends BannerRetryTask {
	
	InterstitialRetryTask(AdEventHandler handler, int platform) {
		// Runs BannerRetryTask's run; the platform value alone decides which type loads.
		super(handler, platform);
	}
}
