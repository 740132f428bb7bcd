// Stand-in for the Umeng game analytics SDK, which this build does not ship: each event is
// logged with its arguments and nothing is sent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Logs the game's analytics events.
 */
public class UMGameAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("UMGameAgent", "onEvent " + eventId + " " + context);
    }
}
