// Stand-in for the GameAnalytics SDK, which this build does not ship: each event is logged with
// its arguments and nothing is sent.
package com.gameanalytics.sdk;

import android.util.Log;

/**
 * Logs the design events.
 */
public class GameAnalytics {

    public static void addDesignEventWithEventId(String eventId) {
        Log.d("GameAnalytics", "addDesignEventWithEventId " + eventId);
    }
}
