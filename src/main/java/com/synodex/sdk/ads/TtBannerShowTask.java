/*
 * Shows the stored banner: it detaches and empties the container, binds listeners to bannerAd,
 * renders it and adds the container to the activity's content view. It then marks TTSDK_BANNER as
 * the showing banner and reports an impression.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;

import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

class TtBannerShowTask implements Runnable {
	
	TtSdkAdapter ttAdapter;
	
	TtBannerShowTask(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}

	@Override
	public void run() {
		try{
			// The container must be detached first, since Android refuses to add a view that
			// already has a parent.
			ViewGroup parent = (ViewGroup) ttAdapter.bannerContainer.getParent();
	        if (parent != null) {
	            parent.removeView(ttAdapter.bannerContainer);
	        }
	        ttAdapter.bannerContainer.removeAllViews();
	        ttAdapter.bindAdListener(ttAdapter.bannerAd);
	        ttAdapter.bannerAd.render();
	        FYAdSDK.getInstance().getActivity().addContentView(ttAdapter.bannerContainer, ttAdapter.bannerParams);
	        
	        // Showing state and the impression are reported only after the view was added without
	        // throwing.
	        FYAdSDK.getInstance().setShowingBanner(AdPlatform.TTSDK_BANNER.getValue());
			ttAdapter.listener.onImpression(AdType.BANNER, AdPlatform.TTSDK_BANNER, "", new String[]{""});
		}catch (Exception e) {
			e.printStackTrace();
		}
        
	}

}
