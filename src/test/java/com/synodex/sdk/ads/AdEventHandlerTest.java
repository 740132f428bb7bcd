/*
 * Drives AdEventHandler directly and checks the load, click, error, reward and close state it
 * keeps in the FYAdSDK singleton. Keys in that state are built from the ad type ordinal, the
 * platform value and the unit id, joined by "_" in loadedTimes and errorTimes and by "#" in
 * disabledAds. Every callback the handler makes to the game goes to a dynamic proxy that records
 * it as a string. Retries are checked by reading the delays of the tasks waiting in the SDK
 * scheduler's queue.
 */
package com.synodex.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.synodex.sdk.ads.FYAdSDK.AdPlatform;
import com.synodex.sdk.ads.FYAdSDK.AdType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AdEventHandler's rules, and the load state they keep in FYAdSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventHandlerTest {

    FYAdSDK sdk;
    AdEventHandler handler;
    /**
     * Each entry is the listener method name followed by Arrays.toString of its arguments, for
     * example "onError [BANNER, ADMOB, no fill]".
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // This gives a fresh singleton and shuts down the old executors, so tasks queued by an
        // earlier test cannot show up in delays().
        SdkTestSupport.reset();
        sdk = FYAdSDK.getInstance();
        sdk.activity = Robolectric.buildActivity(Activity.class).setup().get();
        FYAdSDK.appContext = sdk.activity.getApplicationContext();
        handler = new AdEventHandler(sdk);
        sdk.adListener = handler;
        sdk.gameListener = (FYAdSDK.AdsUtilsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {FYAdSDK.AdsUtilsListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        // The adapter gets the same handler, so events it raises reach the same state the tests
        // check.
        TtSdkAdapter.getInstance().listener = handler;
        TtSdkAdapter.getInstance().adNative = TTAdSdk.getAdManager().createAdNative(sdk.activity);
    }

    /**
     * Turns each queued task's remaining delay into whole seconds, rounded up. For example, 29,998
     * ms gives (29998 + 999) / 1000 = 30. It only works while sdk.scheduler is a
     * ScheduledThreadPoolExecutor.
     */
    List<Long> delays() {
        List<Long> delays = new ArrayList<>();
        for (Runnable task : ((ScheduledThreadPoolExecutor) sdk.scheduler).getQueue()) {
            delays.add((((Delayed) task).getDelay(TimeUnit.MILLISECONDS) + 999) / 1000);
        }
        return delays;
    }

    @Test
    public void clickLimitDisablesOnlyAdmobUnits() {
        sdk.clickLimit = 2;
        sdk.adPlatforms = new int[] {AdPlatform.ADMOB_REWARDVIDEO.getValue(), AdPlatform.TTSDK_BANNER.getValue()};
        // Recording a load time for REWARDVIDEO, platform 1 and unit u is what makes
        // isLoadedRewardVideo true before the clicks.
        sdk.loadedTimes.put("2_1_u", System.currentTimeMillis());
        handler.onClick(AdType.REWARDVIDEO, AdPlatform.ADMOB_REWARDVIDEO, "u");
        assertTrue(sdk.disabledAds.isEmpty());
        // The second click reaches clickLimit 2, so the unit is disabled and its load no longer
        // counts.
        handler.onClick(AdType.REWARDVIDEO, AdPlatform.ADMOB_REWARDVIDEO, "u");
        assertTrue(sdk.disabledAds.contains("2#1#u"));
        assertFalse(sdk.isLoadedRewardVideo());
        // Three TTSDK banner clicks, above the limit, disable nothing.
        for (int i = 0; i < 3; i++) {
            handler.onClick(AdType.BANNER, AdPlatform.TTSDK_BANNER, "b");
        }
        sdk.adPlatforms = new int[] {AdPlatform.ADMOB_REWARDVIDEO.getValue()};
        handler.onClick(AdType.REWARDVIDEO, AdPlatform.ADMOB_REWARDVIDEO, "v");
        handler.onClick(AdType.REWARDVIDEO, AdPlatform.ADMOB_REWARDVIDEO, "v");
        // With only the AdMob reward platform configured, two clicks on unit v add nothing, so the
        // only entry is still the one for unit u.
        assertEquals(1, sdk.disabledAds.size());
    }

    @Test
    public void onLoadedRecordsAndTellsTheGameUnlessDisabled() {
        sdk.disabledAds.add("1#13#x");
        // A load from a disabled unit is neither recorded nor passed to the game.
        handler.onLoaded(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, "x");
        assertFalse(sdk.isLoadedInterstitial());
        sdk.errorTimes.put("1_13_slot_ext2", 1L);
        sdk.retryCounts.put("13_slot", 2);
        // A load of slot_ext2 clears both its error time and the retry count kept under 13_slot.
        handler.onLoaded(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, "slot_ext2");
        assertTrue(sdk.isLoadedInterstitial() && sdk.errorTimes.isEmpty() && sdk.retryCounts.isEmpty());
        assertEquals(Arrays.asList("onAdStatus [INTERSTITIAL, 1, ]"), calls);
    }

    @Test
    public void aPendingBannerIsShownOnLoad() {
        sdk.autoShowBanner = true;
        handler.onLoaded(AdType.BANNER, AdPlatform.TTSDK_BANNER, "b");
        // The pending flag is used up by the load, and the game hears nothing about this banner
        // load.
        assertFalse(sdk.autoShowBanner);
        assertEquals(-2, sdk.bannerState);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void onErrorMovesOnAndRetries() {
        sdk.adEnabled[AdType.BANNER.ordinal()] = true;
        sdk.adPlatforms = new int[] {AdPlatform.TTSDK_BANNER.getValue()};
        // The failing platform is reported first, then the next configured platform is requested,
        // and a retry of unit a is queued.
        handler.onError(AdType.BANNER, AdPlatform.ADMOB, "no fill", "a");
        assertEquals("onError [BANNER, ADMOB, no fill]", calls.get(0));
        assertEquals("onRequest [BANNER, TTSDK_BANNER, ]", calls.get(1));
        assertEquals(Arrays.asList(30L), delays());
        handler.onError(AdType.BANNER, AdPlatform.ADMOB, "no fill", "a");
        // The second failure of the same unit is retried after 120 s, against 30 s the first time.
        assertTrue(delays().contains(120L));
        assertEquals(2, (int) sdk.retryCounts.get("0_a"));
    }

    @Test
    public void onErrorOfflineRetriesLaterAndDisabledUnitsStaySilent() {
        sdk.disabledAds.add("0#0#a");
        // A disabled unit's error is dropped: nothing is reported and nothing is queued.
        handler.onError(AdType.BANNER, AdPlatform.ADMOB, "no fill", "a");
        ConnectivityManager cm = (ConnectivityManager) sdk.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        handler.onError(AdType.BANNER, AdPlatform.ADMOB, "offline", "b");
        assertTrue(calls.isEmpty() && sdk.errorTimes.isEmpty());
        // With no active network, the error is not reported or recorded, and one retry is queued
        // for 20 s.
        assertEquals(Arrays.asList(20L), delays());
    }

    @Test
    public void onCloseReportsTheRewardThenTheClose() {
        FYAdSDK.currentAdType = AdType.REWARDVIDEO.ordinal();
        handler.onReward(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, 1);
        handler.onClose(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO);
        // The reward given for another type is not forwarded, so the next REWARDVIDEO close
        // reports its reward as 0 before the close.
        handler.onReward(AdType.INTERSTITIAL, AdPlatform.TTSDK_INTERSTITIAL, 1);
        handler.onClose(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO);
        assertEquals(Arrays.asList("onReward [REWARDVIDEO, TTSDK_REWARDVIDEO, 1]", "onClose [REWARDVIDEO, TTSDK_REWARDVIDEO]",
                "onReward [REWARDVIDEO, TTSDK_REWARDVIDEO, 0]", "onClose [REWARDVIDEO, TTSDK_REWARDVIDEO]"), calls);
        assertEquals(-1, FYAdSDK.currentAdType);
        // After both closes there is one queued task, due in about 1 s.
        assertEquals(Arrays.asList(1L), delays());
        assertTrue(sdk.lastCloseTimes[AdType.REWARDVIDEO.ordinal()] > 0);
    }

    @Test
    public void onImpressionUsesUpAllButBanners() {
        handler.onLoaded(AdType.BANNER, AdPlatform.TTSDK_BANNER, "");
        handler.onLoaded(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "");
        calls.clear();
        handler.onImpression(AdType.BANNER, AdPlatform.TTSDK_BANNER, "", "");
        // A non-empty fourth argument replaces the platform name in the report; an empty one falls
        // back to the enum's name, as with the banner.
        handler.onImpression(AdType.REWARDVIDEO, AdPlatform.TTSDK_REWARDVIDEO, "", "ADMOB");
        assertTrue(sdk.isLoadedBanner());
        // A reward video impression uses up its load and tells the game its status is 0, while a
        // banner stays loaded.
        assertFalse(sdk.isLoadedRewardVideo());
        assertEquals(Arrays.asList("onImpression [BANNER, TTSDK_BANNER]", "onAdStatus [REWARDVIDEO, 0, ]",
                "onImpression [REWARDVIDEO, ADMOB]"), calls);
        assertEquals(AdPlatform.TTSDK_REWARDVIDEO.getValue(), sdk.showingPlatform);
    }

    @Test
    public void aLoadExpiresAfterLoadedTimeout() {
        // loadedTimeout is read here in milliseconds: a load from 1,500 ms ago has expired, one
        // from 500 ms ago has not.
        sdk.loadedTimeout = 1000;
        sdk.loadedTimes.put("0_12_", System.currentTimeMillis() - 1500);
        assertFalse(sdk.isLoadedBanner());
        sdk.loadedTimes.put("0_12_", System.currentTimeMillis() - 500);
        assertTrue(sdk.isLoadedBanner());
    }
}
