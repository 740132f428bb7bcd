// Stand-in for the SDK's MoPub adapter, which this build does not ship: init keeps the listener and
// logs; no MoPub ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The MoPub adapter without its network.
 */
class MopubAdapter {

	private static MopubAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized MopubAdapter getInstance() {
		if (instance == null) {
			instance = new MopubAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "MoPub is not in this build, init keeps the listener only");
	}
}
