package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

/**
 * Takes a loaded TT interstitial and binds its listeners. Loads, errors and impressions carry an
 * empty format, so the impression clears the load record.
 */
class TtInterstitialAd implements TTAdNative.InteractionAdListener {

	TtSdkAdapter ttAdapter;

	TtInterstitialAd(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}

	@Override
	public void onError(int code, String message) {
		ttAdapter.listener.onError(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, String.valueOf(code) + " " + message, "");
	}

	@Override
	public void onInteractionAdLoad(TTInteractionAd ad) {
		// Stored before onLoaded, so a show that onLoaded triggers finds it. Until then
		// showInterstitial does nothing.
		ttAdapter.interstitialAd = ad;
		ad.setAdInteractionListener(new TtInterstitialListener(this));
		ad.setDownloadListener(new TtDownloadListener(this));
		ttAdapter.listener.onLoaded(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, "");
	}
}
