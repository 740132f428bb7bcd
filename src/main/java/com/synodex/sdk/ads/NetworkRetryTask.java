/*
 * Runnable that logs the platform's name and ad format, then asks the handler's SDK to load that
 * platform again.
 */
package com.synodex.sdk.ads;

/**
 * 网络恢复后重新加载: loads the platform that failed again
 *
 */

class NetworkRetryTask implements Runnable {
	
	AdEventHandler handler;
	int platform;
	String adFormat;
	
	NetworkRetryTask(AdEventHandler handler, int platform, String adFormat) {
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
