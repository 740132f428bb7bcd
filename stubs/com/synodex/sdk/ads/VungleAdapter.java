// Stand-in for the SDK's Vungle adapter, which this build does not ship: init keeps the listener
// and logs; no Vungle ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The Vungle adapter without its network.
 */
class VungleAdapter {

	private static VungleAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized VungleAdapter getInstance() {
		if (instance == null) {
			instance = new VungleAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "Vungle is not in this build, init keeps the listener only");
	}
}
