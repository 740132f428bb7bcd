/*
 * Runs every minute and asks Scheduler to report the device again until FYAdSDK marks the device
 * as reported.
 */
package com.synodex.sdk.task;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.Logger;

final class ConfigTask implements Runnable {

    @Override
    public void run() {
        try {
            FYAdSDK fyAdSDK = FYAdSDK.getInstance();
            if (!fyAdSDK.deviceReported) {
                Scheduler.reportDevice();
            }
        } catch (Exception e) {
            Logger.logSdk(this, e.getMessage());
        }
    }
}
