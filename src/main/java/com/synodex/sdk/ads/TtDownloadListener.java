/*
 * Download callbacks for an interstitial ad's app download. Failed, finished and installed events
 * log the file and app name; active, paused and idle events are ignored.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class TtDownloadListener implements TTAppDownloadListener {

	TtInterstitialAd ttInterstitial;
	
	TtDownloadListener(TtInterstitialAd ttInterstitial) {
		this.ttInterstitial = ttInterstitial;
	}
	
	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
		Logger.logSynodex(this, fileName + " " + appName);
	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName) {
		Logger.logSynodex(this, fileName + " " + appName);
	}

	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onIdle() {

	}

	@Override
	public void onInstalled(String fileName, String appName) {
		Logger.logSynodex(this, fileName + " " + appName);
	}

}
