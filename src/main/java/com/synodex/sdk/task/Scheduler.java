/*
 * Schedules the SDK's background tasks on FYAdSDK's executor and builds the JSON request bodies
 * they send, each pairing a requestId with a DeviceInfo snapshot. Ad and event logs are not sent
 * at once: they are queued in logQueue as strings prefixed with a retry count, and AdLogTask
 * drains one per tick. Country data comes from fetchCountryCode, called first by DeviceInfoTask
 * and then, if that fails, by the repeating LocationTask whose handle is kept in locationFuture.
 */
package com.synodex.sdk.task;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.device.AdLog;
import com.synodex.sdk.device.DeviceInfo;
import com.synodex.sdk.device.EventLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Scheduler {

    static ScheduledFuture locationFuture;
    /**
     * Bounded to 1000 entries. add throws IllegalStateException when the queue is full; the
     * enqueue methods catch and print it, and that log is dropped.
     */
    static final LinkedBlockingQueue<String> logQueue = new LinkedBlockingQueue<>(1000);

    /**
     * Request ids tell the server which kind of body it receives: config 1, ad log 3, device 4,
     * event 5.
     */
    private static int eventRequestId = 5;
    private static int adLogRequestId = 3;
    private static int deviceRequestId = 4;
    static int configRequestId = 1;

    public static void scheduleTasks() {
        try {
            FYAdSDK fyAdSDK = FYAdSDK.getInstance();
            fyAdSDK.executor.submit(new DeviceInfoTask());
            // The first ad log post comes after 2 s, then 1.5 s after each run ends. The config
            // check first runs after one minute and then every minute.
            fyAdSDK.executor.scheduleWithFixedDelay(new AdLogTask(), 2000, 1500, TimeUnit.MILLISECONDS);
            fyAdSDK.executor.scheduleWithFixedDelay(new ConfigTask(), 1, 1, TimeUnit.MINUTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scheduleLocation() {
        locationFuture = FYAdSDK.getInstance().executor.scheduleWithFixedDelay(
                new LocationTask(), 10, 30000, TimeUnit.MILLISECONDS);
    }

    public static void reportDevice() {
        try {
            JSONObject root = new JSONObject();
            root.put("requestId", deviceRequestId);
            JSONObject deviceInfoJson = DeviceInfo.getInstance().toJson();
            root.put("DeviceInfo", deviceInfoJson);
            String sessionBody = root.toString();
            // Posted asynchronously through PostTask, whereas DeviceInfoTask posts on its own
            // executor thread.
            FYAdSDK.getInstance().executor.submit(new PostTask(sessionBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the reply is JSON containing countryCode. countryCode is stored
     * before country is read, so a reply without country keeps the code yet returns false. The
     * address passed to NetworkClient.get comes from CryptoUtil.decrypt.
     */
    public static boolean fetchCountryCode(int timeoutMillis) {
        String decoded = CryptoUtil.decrypt("5NT9dj4oOLa8r3VEB2Ks6MsaSfV/i0YV");
        String response = NetworkClient.get(decoded, "utf-8", timeoutMillis);
        if (!Utils.isNullOrEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("countryCode")) {
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    deviceInfo.setCountryCode(json.getString("countryCode"));
                    deviceInfo.setCountry(json.getString("country"));
                    deviceInfo.setTimeInterval(NetworkClient.getTimeInterval());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Moves the type id into adId, then replaces adType with the BANNER, INTERSTITIAL or
     * REWARDVIDEO ordinal chosen by the type name. An unmatched name keeps the original type id.
     * The earlier adId is overwritten.
     */
    public static void enqueueAdLog(AdLog adLog) {
        try {
            JSONObject root = new JSONObject();
            root.put("requestId", adLogRequestId);
            JSONObject deviceInfoJson = DeviceInfo.getInstance().toJson();
            root.put("DeviceInfo", deviceInfoJson);

            int i = adLog.adType;
            adLog.adId = i;
            // Matching ignores case and is checked in order, so a type id 7 named
            // rewardVideo_banner yields adId 7 and adType BANNER.ordinal().
            String adType = Utils.nullToEmpty(FYAdSDK.getInstance().getAdTypeName(i));
            if (adType.toUpperCase().contains("BANNER")) {
                adLog.adType = FYAdSDK.AdType.BANNER.ordinal();
            } else if (adType.toUpperCase().contains("INTERSTITIAL")) {
                adLog.adType = FYAdSDK.AdType.INTERSTITIAL.ordinal();
            } else if (adType.toUpperCase().contains("REWARDVIDEO")) {
                adLog.adType = FYAdSDK.AdType.REWARDVIDEO.ordinal();
            }
            JSONObject logJson = adLog.toJson();
            root.put("AdLog", logJson);
            String sessionBody = root.toString();
            // Starts at retry count 0. The DeviceInfo snapshot is frozen into the string, so
            // retries resend the same values, including clientTs.
            logQueue.add("0$" + sessionBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enqueueEventLog(EventLog eventLog) {
        try {
            JSONObject root = new JSONObject();
            root.put("requestId", eventRequestId);
            JSONObject deviceInfoJson = DeviceInfo.getInstance().toJson();
            root.put("DeviceInfo", deviceInfoJson);
            JSONObject logJson = eventLog.toJson();
            root.put("EventLog", logJson);
            String sessionBody = root.toString();
            // Same queue and retry path as ad logs; only the requestId and the EventLog block
            // differ.
            logQueue.add("0$" + sessionBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
