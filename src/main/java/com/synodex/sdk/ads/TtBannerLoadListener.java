package com.synodex.sdk.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

import java.util.List;

class TtBannerLoadListener implements TTAdNative.NativeExpressAdListener {
	
	TtBannerAd ttBanner;
	
	TtBannerLoadListener(TtBannerAd ttBanner) {
		this.ttBanner = ttBanner;
	}
	
	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		// An empty result is dropped without any error callback.
		if (ads == null || ads.size() == 0) {
            return;
        }
		ttBanner.bannerAd = ads.get(0);
        // Only the first ad is used; it slides every 10000 ms.
        ttBanner.bannerAd.setSlideIntervalTime(10000);
        ttBanner.listener.onLoaded(AdType.BANNER, AdPlatform.TTSDK_BANNER, FYAdSDK.ttBannerSlotId);
	}

	@Override
	public void onError(int code, String message) {
		// Errors carry an empty format, with the code and message joined by a space.
		ttBanner.listener.onError(AdType.BANNER, AdPlatform.TTSDK_BANNER, String.valueOf(code) + " "+ message, "");
	}

}
