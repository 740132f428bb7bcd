// Stand-in for the Pangle (TT) ad SDK, which is not served here: init logs the app id and name, and
// the manager it hands out loads plain placeholder ads (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        Log.d("TTAdSdk", "init appId " + adConfig.appId + " appName " + adConfig.appName);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
