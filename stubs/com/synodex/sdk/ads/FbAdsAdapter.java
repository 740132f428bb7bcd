// Stand-in for the SDK's Facebook Audience Network adapter, which this build does not ship: init
// keeps the listener and logs; no Facebook Audience Network ad is ever loaded.
package com.synodex.sdk.ads;

class FbAdsAdapter extends AbsentAdapter {

	private static FbAdsAdapter instance;

	static synchronized FbAdsAdapter getInstance() {
		if (instance == null) {
			instance = new FbAdsAdapter();
		}
		return instance;
	}
}
