package com.synodex.sdk.ads;

import android.view.ViewGroup;

import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

class TtBannerShowTask implements Runnable {
	
	TtBannerAd ttBanner;
	
	TtBannerShowTask(TtBannerAd ttBanner) {
		this.ttBanner = ttBanner;
	}

	@Override
	public void run() {
		try{
			// The container is detached and emptied first, because addContentView throws for a
			// view that already has a parent.
			ViewGroup parent = (ViewGroup) ttBanner.bannerContainer.getParent();
	        if (parent != null) {
	            parent.removeView(ttBanner.bannerContainer);
	        }
	        ttBanner.bannerContainer.removeAllViews();
	        ttBanner.bindAdListener(ttBanner.bannerAd);
	        ttBanner.bannerAd.render();
	        FYAdSDK.getInstance().getActivity().addContentView(ttBanner.bannerContainer, ttBanner.bannerParams);
	        
	        FYAdSDK.getInstance().setShowingBanner(AdPlatform.TTSDK_BANNER.getValue());
			// The impression is reported with an empty format and an empty price.
			ttBanner.listener.onImpression(AdType.BANNER, AdPlatform.TTSDK_BANNER, "", new String[]{""});
		}catch (Exception e) {
			e.printStackTrace();
		}
        
	}

}
