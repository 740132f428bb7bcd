/*
 * Posts each task's request to a local LogServer on port 18733 and checks the requestId and body
 * it receives. The request ids seen are 1 from DeviceInfoTask, 4 from the device report that
 * ConfigTask sends, and 3 for ad logs. Scheduler.logQueue is static, so it is cleared before each
 * test, and the server is stopped after each test to free the port.
 */
package com.synodex.sdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.SdkTestSupport;
import com.synodex.sdk.device.AdLog;
import com.synodex.sdk.device.DeviceInfo;
import com.synodex.sdk.server.LogServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The posts to the SDK server: device report, config request, ad logs; and the country lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    LogServer server;
    FYAdSDK sdk;

    @Before
    public void setUp() throws Exception {
        sdk = SdkTestSupport.sdkWith(Robolectric.buildActivity(Activity.class).setup().get());
        // Received bodies go to target/test-logserver.jsonl, apart from StartExample's file.
        server = LogServer.start(18733, new File("target/test-logserver.jsonl"));
        NetworkClient.init(sdk.getActivity());
        Scheduler.logQueue.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    int requestId(int i) throws Exception {
        // Parses the i-th body the server received, in arrival order.
        return new JSONObject(server.bodies().get(i)).getInt("requestId");
    }

    @Test
    public void configRequestThenDeviceReportUntilReported() throws Exception {
        new DeviceInfoTask().run();
        assertEquals(1, requestId(0));
        new ConfigTask().run();
        // The device report arrives asynchronously, so the test waits for the reported flag before
        // reading the second body.
        SdkTestSupport.waitFor(() -> sdk.deviceReported);
        assertEquals(4, requestId(1));
        new ConfigTask().run();
        // Once the device is reported, another ConfigTask sends nothing, so after a short wait
        // there are still 2 bodies.
        Thread.sleep(300);
        assertEquals(2, server.bodies().size());
    }

    @Test
    public void adLogsArePostedAndRequeuedUpToFiveTimes() throws Exception {
        AdLog adLog = new AdLog();
        adLog.adType = FYAdSDK.AdPlatform.TTSDK_BANNER.getValue();
        Scheduler.enqueueAdLog(adLog);
        new AdLogTask().run();
        JSONObject log = new JSONObject(server.bodies().get(0));
        assertEquals(3, log.getInt("requestId"));
        // The platform value stored in the log's adType goes out as adId 12, while adType becomes
        // the BANNER ordinal 0.
        assertEquals(FYAdSDK.AdType.BANNER.ordinal(), log.getJSONObject("AdLog").getInt("adType"));
        assertEquals(12, log.getJSONObject("AdLog").getInt("adId"));
        assertTrue(Scheduler.logQueue.isEmpty());

        // Entries are a retry count and JSON joined by "$". Each run takes the head. Here 0 goes
        // back as 1, 4 as 5, and the entry already at 5 is dropped.
        Scheduler.logQueue.addAll(Arrays.asList("0${}", "4${\"a\":1}", "5${\"b\":2}"));
        for (int i = 0; i < 3; i++) {
            new AdLogTask().run();
        }
        assertEquals(Arrays.asList("1${}", "5${\"a\":1}"), new ArrayList<>(Scheduler.logQueue));
        server.stop();
        // With the server stopped, one more run leaves a single entry in the queue.
        new AdLogTask().run();
        assertEquals(1, Scheduler.logQueue.size());
    }

    @Test
    public void countryLookupHasNoAddressAndLeavesTheCountryUnset() {
        // With a 1000 ms limit, the lookup reports failure.
        assertFalse(Scheduler.fetchCountryCode(1000));
        new LocationTask().run();
        assertEquals(null, DeviceInfo.getInstance().getCountryCode());
        // When the lookup fails, the country code stays null and no country field is written.
        assertFalse(DeviceInfo.getInstance().toJson().has("country"));
    }
}
