package com.synodex.sdk.ads;

/**
 * 重新加载激励视频: loads the platform that failed again
 *
 */

class RewardVideoRetryTask implements Runnable {
	
	AdEventHandler handler;
	int platform;
	String adFormat;
	
	RewardVideoRetryTask(AdEventHandler handler, int platform, String adFormat) {
		this.handler = handler;
		this.platform = platform;
		this.adFormat = adFormat;
	}

	@Override
	public void run() {
		Logger.logSdk(this, "retry " + handler.sdk.getPlatformName(platform) + " " + adFormat);
		handler.sdk.loadPlatform(platform);
	}
}
