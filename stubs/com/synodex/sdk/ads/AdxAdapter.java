// Stand-in for the SDK's ADX adapter, which this build does not ship: init keeps the listener and
// logs; no ADX ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The ADX adapter without its network.
 */
class AdxAdapter {

	private static AdxAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized AdxAdapter getInstance() {
		if (instance == null) {
			instance = new AdxAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "ADX is not in this build, init keeps the listener only");
	}
}
