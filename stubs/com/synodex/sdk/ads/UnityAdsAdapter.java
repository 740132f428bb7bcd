// Stand-in for the SDK's Unity Ads adapter, which this build does not ship: init keeps the listener
// and logs; no Unity Ads ad is ever loaded.
package com.synodex.sdk.ads;

class UnityAdsAdapter extends AbsentAdapter {

	private static UnityAdsAdapter instance;

	static synchronized UnityAdsAdapter getInstance() {
		if (instance == null) {
			instance = new UnityAdsAdapter();
		}
		return instance;
	}
}
