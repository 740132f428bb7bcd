// Stand-in for the SDK's Unity Ads adapter, which this build does not ship: init keeps the listener
// and logs; no Unity Ads ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The Unity Ads adapter without its network.
 */
class UnityAdsAdapter {

	private static UnityAdsAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized UnityAdsAdapter getInstance() {
		if (instance == null) {
			instance = new UnityAdsAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "Unity Ads is not in this build, init keeps the listener only");
	}
}
