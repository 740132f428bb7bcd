// Stand-in for the ByteDance AppLog (deep conversion) SDK, which this build does not ship:
// each event is logged with its arguments and nothing is sent.
package com.ss.android.common.lib;

import android.util.Log;

/**
 * Logs the conversion events.
 */
public class EventUtils {

    private static final String TAG = "EventUtils";

    public static void setRegister(String method, boolean success) {
        Log.d(TAG, "setRegister method=" + method + " success=" + success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.d(TAG, "setPurchase contentType=" + contentType + " contentName=" + contentName
                + " contentId=" + contentId + " contentNumber=" + contentNumber
                + " paymentChannel=" + paymentChannel + " currency=" + currency
                + " success=" + success + " currencyAmount=" + currencyAmount);
    }
}
