// Stand-in for the SDK's Facebook Audience Network adapter, which this build does not ship: init
// keeps the listener and logs; no Facebook Audience Network ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The Facebook Audience Network adapter without its network.
 */
class FbAdsAdapter {

	private static FbAdsAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized FbAdsAdapter getInstance() {
		if (instance == null) {
			instance = new FbAdsAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "Facebook Audience Network is not in this build, init keeps the listener only");
	}
}
