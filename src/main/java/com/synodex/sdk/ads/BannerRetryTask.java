package com.synodex.sdk.ads;

/**
 * 重新加载banner: loads the platform that failed again
 *
 */

class BannerRetryTask implements Runnable {
	
	AdEventHandler handler;
	int platform;
	
	BannerRetryTask(AdEventHandler handler, int platform) {
		this.handler = handler;
		this.platform = platform;
	}

	@Override
	public void run() {
		// This goes through loadPlatform, so a type disabled since the task was scheduled loads
		// nothing.
		handler.sdk.loadPlatform(platform);
	}
}
