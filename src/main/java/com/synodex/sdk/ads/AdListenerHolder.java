/*
 * Lazily created singleton that holds one event listener; setListener ignores its activity
 * argument, and release, logEvent and setChannel do nothing.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

public class AdListenerHolder {	
	
	static AdListenerHolder instance;

	FYAdSDK.AdEventListener listener;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AdListenerHolder getInstance() {
		if(instance == null) {
			instance = new AdListenerHolder();
		}
		return instance;
	}

	public void setListener(Activity activity, FYAdSDK.AdEventListener listener) {
		this.listener = listener;
	}
	
	public void release() {
	}
	
	public void logEvent(int eventId, String tips) {
	}
	
	public void setChannel(String channel) {
	}
	
}
