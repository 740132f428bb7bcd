// Stand-in for the SDK's ironSource adapter, which this build does not ship: init keeps the
// listener and logs; no ironSource ad is ever loaded.
package com.synodex.sdk.ads;

class IronSourceAdapter extends AbsentAdapter {

	private static IronSourceAdapter instance;

	static synchronized IronSourceAdapter getInstance() {
		if (instance == null) {
			instance = new IronSourceAdapter();
		}
		return instance;
	}
}
