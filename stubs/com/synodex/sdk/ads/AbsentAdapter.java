// Part of the stand-ins for the ad networks this app does not ship: their shared init.
package com.synodex.sdk.ads;

import android.app.Activity;

/**
 * An ad network adapter without its network: init keeps the listener and logs; no ad is loaded.
 */
class AbsentAdapter {

	FYAdSDK.AdEventListener listener;

	void init(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
		Logger.logSdk(this, getClass().getSimpleName() + " is not in this build, init keeps the listener only");
	}
}
