// Stand-in for the SDK's MoPub adapter, which this build does not ship: init keeps the listener and
// logs; no MoPub ad is ever loaded.
package com.synodex.sdk.ads;

class MopubAdapter extends AbsentAdapter {

	private static MopubAdapter instance;

	static synchronized MopubAdapter getInstance() {
		if (instance == null) {
			instance = new MopubAdapter();
		}
		return instance;
	}
}
