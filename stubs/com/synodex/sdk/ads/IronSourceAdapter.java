// Stand-in for the SDK's ironSource adapter, which this build does not ship: init keeps the
// listener and logs; no ironSource ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The ironSource adapter without its network.
 */
class IronSourceAdapter {

	private static IronSourceAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized IronSourceAdapter getInstance() {
		if (instance == null) {
			instance = new IronSourceAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "ironSource is not in this build, init keeps the listener only");
	}
}
