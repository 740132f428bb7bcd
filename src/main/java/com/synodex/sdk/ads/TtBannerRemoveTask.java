/*
 * Detaches the adapter's banner container from its parent view if it has one; any exception is
 * caught and printed.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;

class TtBannerRemoveTask implements Runnable {
	
	TtSdkAdapter ttAdapter;
	
	TtBannerRemoveTask(TtSdkAdapter ttAdapter) {
		this.ttAdapter = ttAdapter;
	}

	@Override
	public void run() {
		try{
			ViewGroup parent = (ViewGroup) ttAdapter.bannerContainer.getParent();
	        if (parent != null) {
	            parent.removeView(ttAdapter.bannerContainer);
	        }
		}catch (Exception e) {
			e.printStackTrace();
		}
        
	}

}
