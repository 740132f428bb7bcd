// Stand-in for the SDK's AppLovin adapter, which this build does not ship: init keeps the listener
// and logs; no AppLovin ad is ever loaded.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * The AppLovin adapter without its network.
 */
class AppLovinAdapter {

	private static AppLovinAdapter instance;

	FYAdSDK.AdEventListener listener;

	static synchronized AppLovinAdapter getInstance() {
		if (instance == null) {
			instance = new AppLovinAdapter();
		}
		return instance;
	}

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, "AppLovin is not in this build, init keeps the listener only");
	}
}
