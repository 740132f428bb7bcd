package com.synodex.sdk.ads;

/**
 * 重新加载激励视频: loads the platform that failed again
 *
 */

class RewardVideoRetryTask extends NetworkRetryTask {
	
	RewardVideoRetryTask(AdEventHandler handler, int platform, String adFormat) {
		// Runs NetworkRetryTask's run; the platform value alone decides which type loads.
		super(handler, platform, adFormat);
	}
}
