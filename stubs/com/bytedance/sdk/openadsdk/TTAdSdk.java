// Stand-in for the Pangle (TT) ad SDK, which is not served here: init keeps the config, and the
// manager it hands out loads plain placeholder ads (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.d("TTAdSdk", "init appId " + adConfig.appId + " appName " + adConfig.appName);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
