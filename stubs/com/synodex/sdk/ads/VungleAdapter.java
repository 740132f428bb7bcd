// Stand-in for the SDK's Vungle adapter, which this build does not ship: init keeps the listener
// and logs; no Vungle ad is ever loaded.
package com.synodex.sdk.ads;

class VungleAdapter extends AbsentAdapter {

	private static VungleAdapter instance;

	static synchronized VungleAdapter getInstance() {
		if (instance == null) {
			instance = new VungleAdapter();
		}
		return instance;
	}
}
