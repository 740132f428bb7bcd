/*
 * Runs once at start-up. It tries a one-second country lookup and starts the repeating location
 * lookup if that fails. It then posts the device snapshot with the config request id and ignores
 * the reply.
 */
package com.synodex.sdk.task;

import com.synodex.sdk.ads.Logger;
import com.synodex.sdk.device.DeviceInfo;

import org.json.JSONObject;

final class DeviceInfoTask implements Runnable {

    @Override
    public void run() {
        try {
            // Posting happens after the lookup, so a quick success puts country and countryCode
            // into this first snapshot.
            boolean success = Scheduler.fetchCountryCode(1000);
            if (!success) {
                Scheduler.scheduleLocation();
            }
            JSONObject root = new JSONObject();
            root.put("requestId", Scheduler.configRequestId);
            JSONObject deviceInfoJson = DeviceInfo.getInstance().toJson();
            root.put("DeviceInfo", deviceInfoJson);
            String sessionBody = root.toString();
            NetworkClient.post(sessionBody);
        } catch (Exception e) {
            Logger.logSdk(this, e.getMessage());
        }
    }
}
