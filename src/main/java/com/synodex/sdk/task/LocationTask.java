/*
 * Repeats every 30 seconds until a country code is known, each time trying a lookup with a
 * ten-second timeout. Once the code is present it cancels its own schedule through
 * Scheduler.locationFuture.
 */
package com.synodex.sdk.task;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.Logger;
import com.synodex.sdk.device.DeviceInfo;

final class LocationTask implements Runnable {

    @Override
    public void run() {
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            if (Utils.isNullOrEmpty(deviceInfo.getCountryCode())) {
                if (Scheduler.fetchCountryCode(10000)) {
                    if (Scheduler.locationFuture != null && !Scheduler.locationFuture.isCancelled()) {
                        Scheduler.locationFuture.cancel(true);
                    }
                    Logger.logSdk(this, "get location success cancel task " + deviceInfo.getCountryCode());
                }
            } else {
                // This branch also stops the schedule when the code was set elsewhere, or when an
                // earlier run succeeded before locationFuture had been assigned.
                Logger.logSdk(this, "stop get location task " + deviceInfo.getCountryCode());
                if (Scheduler.locationFuture != null && !Scheduler.locationFuture.isCancelled()) {
                    Scheduler.locationFuture.cancel(true);
                }
            }
        } catch (Exception e) {
        }
    }
}
