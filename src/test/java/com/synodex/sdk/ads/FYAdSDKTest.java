/*
 * Checks how the SDK takes its ad config from a remote file or from the assets file, how InitTask
 * and the init job react to package name and enabled types, and the tag format Logger writes.
 * setUp resets the singleton, binds it to a fresh activity and names the assets config file before
 * each test.
 */
package com.synodex.sdk.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.synodex.sdk.task.RemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's config and init rules, and the log format.
 */
@RunWith(RobolectricTestRunner.class)
public class FYAdSDKTest {

    FYAdSDK sdk;

    /** An activity whose package name is not the one in the ad params. */
    public static class OtherPackageActivity extends Activity {
        /**
         * The returned name differs from the packageName in the ad params, which is what switches
         * InitTask to test mode.
         */
        @Override
        public String getPackageName() {
            return "com.other.game";
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        sdk = FYAdSDK.getInstance();
        sdk.activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setAssetsConfigFileName("caVryRDr/LTCWRyCyr+m3A==");
        sdk.initDone = true;
    }

    /**
     * RemoteConfig reads the file named by the remoteconfig.file system property, and fetch runs
     * synchronously, so the values can be checked right after it returns.
     */
    void fetch(String remote) throws Exception {
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), remote.getBytes("utf-8"));
        System.setProperty("remoteconfig.file", file.getPath());
        new RemoteConfig().fetch();
    }

    @Test
    public void remoteConfigIsAppliedOrTheAssetsIs() throws Exception {
        fetch("{\"adConfig\":{\"clickLimit\":7,\"adPlatforms\":[14],\"initPlatforms\":[11],\"loadedTimeout\":5}}");
        assertEquals(7, sdk.clickLimit);
        // The remote adPlatforms list replaces the configured one outright; it is not merged with
        // it.
        assertArrayEquals(new int[] {14}, sdk.adPlatforms);
        assertEquals(5, sdk.loadedTimeout);

        // configApplied is cleared first, so the assertion after the next fetch shows a fresh
        // apply.
        sdk.configApplied = false;
        // An adConfig that is not valid JSON makes the assets file's values apply instead, for
        // example clickLimit 3 and platforms 12, 13, 14.
        fetch("{\"adConfig\":\"{not json\"}");
        assertTrue(sdk.configApplied);
        assertEquals(3, sdk.clickLimit);
        assertArrayEquals(new int[] {12, 13, 14}, sdk.adPlatforms);
        assertEquals("YOUR_PANGLE_APP_ID", FYAdSDK.ttAppId);

        sdk.configApplied = false;
        // clickLimit is set to 9 so that the 3 seen afterwards must come from the assets file,
        // since no remote file is named.
        sdk.clickLimit = 9;
        System.clearProperty("remoteconfig.file");
        new RemoteConfig().fetch();
        assertTrue(sdk.configApplied);
        assertEquals(3, sdk.clickLimit);
    }

    @Test
    public void initTaskSwitchesToTestModeOnAnotherPackage() throws Exception {
        new InitTask(sdk).run();
        assertFalse(FYAdSDK.TEST_MODE);
        // When the package names match, test mode stays off and the ad params come from the assets
        // file with gameId 1.
        assertEquals(1, sdk.adParams.getInt("gameId"));
        sdk.activity = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
        new InitTask(sdk).run();
        assertTrue(FYAdSDK.TEST_MODE);
    }

    @Test
    public void initJobInitsTheAdapterAndLoadsOnlyEnabledTypes() throws Exception {
        // The init job runs here, so the done flag set in setUp is cleared.
        sdk.initDone = false;
        sdk.setAC(new org.json.JSONObject().put("DI3vaeFX1YHAp5HVpMe1Nw==", "b").put("YVYS0VM0vsT5JGSYoGcq0IgDQZtEoSCU", "r"));
        sdk.loadFallbackConfig();
        // Only reward video loads on its own; the banner loads after adInitCtrl enables the BANNER
        // type.
        SdkTestSupport.waitFor(sdk::isLoadedRewardVideo);
        assertFalse(sdk.isLoadedBanner());
        sdk.adInitCtrl(FYAdSDK.AdType.BANNER, true);
        SdkTestSupport.waitFor(sdk::isLoadedBanner);
    }

    @Test
    public void loggerFormats() {
        ShadowLog.clear();
        Logger.logSdk("Tag", null);
        Logger.logSdk(new Object() { }, "anonymous");
        Logger.logSynodex(sdk, "full");
        Logger.logSdk(null, "none");
        // A call made while logging is off writes nothing, so five calls give four entries.
        Logger.setEnabled(false);
        Logger.logSdk("Tag", "off");
        Logger.setEnabled(true);
        assertEquals(4, ShadowLog.getLogs().size());
        ShadowLog.LogItem item = ShadowLog.getLogs().get(0);
        assertEquals(Log.ERROR, item.type);
        // Every entry is logged at ERROR level. A string tag is used as it is and followed by the
        // calling method's name, and a null message is written as "null".
        assertEquals("[sdkLogic|Tag|loggerFormats]", item.tag);
        assertEquals("null", item.msg);
        // An object tag gives its class name without the package, so an anonymous class shows as
        // FYAdSDKTest$1.
        assertEquals("[sdkLogic|FYAdSDKTest$1|loggerFormats]", ShadowLog.getLogs().get(1).tag);
        // logSynodex uses a different prefix and the full class name.
        assertEquals("[synodexSDKa|com.synodex.sdk.ads.FYAdSDK|loggerFormats]", ShadowLog.getLogs().get(2).tag);
        // A null tag leaves out the middle part altogether.
        assertEquals("[sdkLogic|loggerFormats]", ShadowLog.getLogs().get(3).tag);
    }
}
