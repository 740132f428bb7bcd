/*
 * Drains the shared log queue one entry per run and posts its body. The entry goes back on the
 * queue with a higher retry count when the server reply has no result object or reports a status
 * other than 1.
 */
package com.synodex.sdk.task;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.Logger;

import org.json.JSONObject;

final class AdLogTask implements Runnable {

    @Override
    public void run() {
        try {
            // poll does not block; an empty queue just ends this run until the next tick.
            String data = Scheduler.logQueue.poll();
            if (data == null) {
                return;
            }

            // Entries are "<retryCount>$<body>"; the body may hold "$" itself.
            String[] split = data.split("\\$", 2);
            int retryCount = Utils.getIntSafe(split[0]);
            JSONObject response;
            try {
                response = NetworkClient.post(split[1]);
                if (response == null) {
                    return;
                }
            } catch (Exception e) {
                Logger.logSdk(this, e.getMessage());
                return;
            }

            try {
                JSONObject result = Utils.getJSONObjectSafe(response, "result");
                if (result != null) {
                    int status = Utils.getIntSafe(result, "status");
                    if (status != 1) {
                        String msg = Utils.getStrSafe(result, "msg");
                        Logger.logSdk(this, "post adlog error " + msg);
                        // Counts 0 through 4 are re-queued, so one log is posted at most six
                        // times. Re-queued entries go to the tail, behind newer logs, while a null
                        // reply or a thrown post drops the entry without retry.
                        if (retryCount < 5) {
                            Scheduler.logQueue.add((retryCount + 1) + "$" + split[1]);
                        }
                    }
                } else if (retryCount < 5) {
                    Scheduler.logQueue.add((retryCount + 1) + "$" + split[1]);
                }
            } catch (Exception e) {
                Logger.logSdk(this, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
