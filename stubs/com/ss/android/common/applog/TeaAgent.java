// Stand-in for the ByteDance AppLog (deep conversion) SDK, which this build does not ship:
// each call is logged with its arguments and nothing is sent.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Logs the analytics calls.
 */
public class TeaAgent {

    private static final String TAG = "TeaAgent";

    public static void init(TeaConfig config) {
        Log.d(TAG, "init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }
}
