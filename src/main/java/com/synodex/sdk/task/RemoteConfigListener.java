/*
 * Handles completion of a Firebase Remote Config fetch. On success it activates the fetched values
 * and hands the adConfig string to FYAdSDK.applyConfig. Whatever the outcome, including a failed
 * fetch, an empty value or a bad string, it then loads the fallback configuration if FYAdSDK still
 * reports none applied.
 */
package com.synodex.sdk.task;

import android.support.annotation.NonNull;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

class RemoteConfigListener implements OnCompleteListener {

    final RemoteConfig remoteConfig;

    RemoteConfigListener(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        try {
            if (!task.isSuccessful()) {
                Logger.logSdk(this, "firebase remote config fail");
            } else {
                RemoteConfig.firebaseRemoteConfig.activateFetched();
                String adConfigStr = remoteConfig.getString("adConfig");
                if (!Utils.isNullOrEmpty(adConfigStr)) {
                    try {
                        // Parsing first means a string that is not a JSON object throws here, and
                        // applyConfig is never called with it.
                        JSONObject jsonObject = new JSONObject(adConfigStr);
                        FYAdSDK.getInstance().applyConfig(adConfigStr, false);
                        Logger.logSdk(this, "get firebase remote config success");
                    } catch (Exception e) {
                        Logger.logSdk(this, "parse json error " + e.getMessage());
                    }
                } else {
                    Logger.logSdk(this, "firebase remote config empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fall back when no remote configuration was applied
        if (!FYAdSDK.getInstance().configApplied) {
            FYAdSDK.getInstance().loadFallbackConfig();
        }
    }
}
