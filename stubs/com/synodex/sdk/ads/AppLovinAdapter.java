// Stand-in for the SDK's AppLovin adapter, which this build does not ship: init keeps the listener
// and logs; no AppLovin ad is ever loaded.
package com.synodex.sdk.ads;

class AppLovinAdapter extends AbsentAdapter {

	private static AppLovinAdapter instance;

	static synchronized AppLovinAdapter getInstance() {
		if (instance == null) {
			instance = new AppLovinAdapter();
		}
		return instance;
	}
}
