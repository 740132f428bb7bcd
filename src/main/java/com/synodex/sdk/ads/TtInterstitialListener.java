/*
 * Passes interstitial show and dismiss events to the adapter listener as TTSDK_INTERSTITIAL;
 * clicks are ignored.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

class TtInterstitialListener implements TTInteractionAd.AdInteractionListener {

	TtInterstitialAd ttInterstitial;
	
	TtInterstitialListener(TtInterstitialAd ttInterstitial) {
		this.ttInterstitial = ttInterstitial;
	}
	
	@Override
	public void onAdClicked() {

	}

	@Override
	public void onAdShow() {
		ttInterstitial.ttAdapter.listener.onImpression(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, "", new String[]{""});
	}

	@Override
	public void onAdDismiss() {
		// The close is reported first, then the held ad is cleared and loadInterstitial(0) starts
		// a new load.
		ttInterstitial.ttAdapter.listener.onClose(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL);
		ttInterstitial.ttAdapter.interstitialAd = null;
		ttInterstitial.ttAdapter.loadInterstitial(0);
	}
}
