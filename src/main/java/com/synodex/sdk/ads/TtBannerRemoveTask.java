package com.synodex.sdk.ads;

import android.view.ViewGroup;

class TtBannerRemoveTask implements Runnable {
	
	TtBannerAd ttBanner;
	
	TtBannerRemoveTask(TtBannerAd ttBanner) {
		this.ttBanner = ttBanner;
	}

	@Override
	public void run() {
		try{
			// Detaches the container only if it is attached, so running this twice does no harm.
			ViewGroup parent = (ViewGroup) ttBanner.bannerContainer.getParent();
	        if (parent != null) {
	            parent.removeView(ttBanner.bannerContainer);
	        }
		}catch (Exception e) {
			e.printStackTrace();
		}
        
	}

}
