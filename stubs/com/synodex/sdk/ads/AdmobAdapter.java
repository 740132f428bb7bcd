// Stand-in for the SDK's AdMob adapter, which this build does not ship: init keeps the listener and
// logs; no AdMob ad is ever loaded.
package com.synodex.sdk.ads;

class AdmobAdapter extends AbsentAdapter {

	private static AdmobAdapter instance;

	static synchronized AdmobAdapter getInstance() {
		if (instance == null) {
			instance = new AdmobAdapter();
		}
		return instance;
	}
}
