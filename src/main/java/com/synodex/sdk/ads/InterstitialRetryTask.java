package com.synodex.sdk.ads;

/**
 * 重新加载插屏: loads the platform that failed again
 *
 */

class InterstitialRetryTask implements Runnable {
	
	AdEventHandler handler;
	int platform;
	
	InterstitialRetryTask(AdEventHandler handler, int platform) {
		this.handler = handler;
		this.platform = platform;
	}

	@Override
	public void run() {
		handler.sdk.loadPlatform(platform);
	}
}
