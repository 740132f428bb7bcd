package com.synodex.sdk.task;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.Logger;

import org.json.JSONObject;

/**
 * Posts one body to the SDK server. A reply whose result has status 1 marks the device as
 * reported, which stops ConfigTask from sending the report again.
 */
final class PostTask implements Runnable {

    private final String body;

    PostTask(String body) {
        this.body = body;
    }

    @Override
    public void run() {
        try {
            JSONObject response = NetworkClient.post(body);
            if (response == null) {
                Logger.logSdk(this, "post failed");
                return;
            }
            JSONObject result = Utils.getJSONObjectSafe(response, "result");
            // Any other status is only logged; deviceReported is never set back to false here.
            if (Utils.getIntSafe(result, "status") == 1) {
                FYAdSDK.getInstance().deviceReported = true;
            } else {
                Logger.logSdk(this, "post error " + Utils.getStrSafe(result, "msg"));
            }
        } catch (Exception e) {
            // Errors from reading the reply are logged, so nothing escapes run.
            Logger.logSdk(this, e.getMessage());
        }
    }
}
