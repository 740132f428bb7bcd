// Stand-in for the SDK's ADX adapter, which this build does not ship: init keeps the listener and
// logs; no ADX ad is ever loaded.
package com.synodex.sdk.ads;

class AdxAdapter extends AbsentAdapter {

	private static AdxAdapter instance;

	static synchronized AdxAdapter getInstance() {
		if (instance == null) {
			instance = new AdxAdapter();
		}
		return instance;
	}
}
