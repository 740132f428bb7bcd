/*
 * Takes the express banner load result, keeps the first ad on the adapter with a 10 s slide
 * interval, and reports the load or error to the adapter listener as TTSDK_BANNER.
 */
package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

import java.util.List;

class TtBannerLoadListener implements TTAdNative.NativeExpressAdListener {
	
	TtSdkAdapter ttAdapter;
	
	TtBannerLoadListener(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}
	
	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		// A null or empty list returns without calling onLoaded or onError, so the listener is not
		// told anything.
		if (ads == null || ads.size() == 0) {
            return;
        }
		ttAdapter.bannerAd = ads.get(0);
        ttAdapter.bannerAd.setSlideIntervalTime(10000);
        ttAdapter.listener.onLoaded(AdType.BANNER, AdPlatform.TTSDK_BANNER, FYAdSDK.ttBannerSlotId);
	}

	@Override
	public void onError(int code, String message) {
		// The error text joins the code and message; the format is passed as an empty string.
		ttAdapter.listener.onError(AdType.BANNER, AdPlatform.TTSDK_BANNER, String.valueOf(code) + " "+ message, "");
	}

}
