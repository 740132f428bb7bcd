// Stand-in for the SDK's AdMob adapter, which this build does not ship: init keeps the listener and
// logs; no AdMob ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The AdMob adapter without its network.
 */
class AdmobAdapter {

	private static AdmobAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized AdmobAdapter getInstance() {
		if (instance == null) {
			instance = new AdmobAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "AdMob is not in this build, init keeps the listener only");
	}
}
