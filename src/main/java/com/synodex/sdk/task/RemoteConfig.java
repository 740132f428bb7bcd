package com.synodex.sdk.task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches the Firebase remote config; RemoteConfigListener applies its "adConfig" value or falls
 * back to the asset's config.
 */
public class RemoteConfig {

    /**
     * Static and set only by fetch, so getString before any fetch has no instance to read.
     */
    static FirebaseRemoteConfig firebaseRemoteConfig;

    String getString(String key) {
        return firebaseRemoteConfig.getString(key);
    }

    /**
     * Starts the fetch. The listener runs on the thread that completes the task, because the
     * executor thread that calls this has no looper to post to.
     */
    @SuppressWarnings("unchecked")
    public void fetch() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Runnable::run runs RemoteConfigListener inline on the thread that completes the fetch.
        firebaseRemoteConfig.fetch().addOnCompleteListener(Runnable::run, new RemoteConfigListener(this));
    }
}
