/*
 * Robolectric tests that drive the game-facing bridge and check what it leaves behind: the
 * messages recorded on UnityPlayer, the dialogs and the views under the activity's content. Each
 * test starts from a reset SDK and a set-up activity. It then blocks until a banner and a reward
 * video are loaded and the content has more than one child. msg builds the exact JSON text a
 * receivedAdMsg message is compared with, so key order and spacing matter.
 */
package com.f.a.b.c;

import static com.synodex.sdk.ads.SdkTestSupport.findView;
import static com.synodex.sdk.ads.SdkTestSupport.idle;
import static com.synodex.sdk.ads.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pribenia.idlefactoryinc.MainActivity;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.ads.SdkTestSupport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bridge as the game calls it, from abc.aa on.
 */
@RunWith(RobolectricTestRunner.class)
public class AbcTest {

    MainActivity activity;
    ViewGroup content;
    abc game;
    FYAdSDK sdk;

    @Before
    public void start() throws Exception {
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        game = abc.aa(activity);
        sdk = FYAdSDK.getInstance();
        // Without this wait the tests would race the asynchronous loads that the setup starts.
        waitFor(() -> sdk.isLoadedBanner() && sdk.isLoadedRewardVideo() && content.getChildCount() > 1);
    }

    boolean sent(String json) {
        return UnityPlayer.messages.contains(json);
    }

    String msg(int msgType, int adType, String rest) {
        // For example, msg(0, 2, "\"hasAd\":1,") gives
        // {"msgType":0,"adType":2,"hasAd":1,"function":"receivedAdMsg"}; rest must end with a
        // comma.
        return "{\"msgType\":" + msgType + ",\"adType\":" + adType + "," + rest + "\"function\":\"receivedAdMsg\"}";
    }

    void closeShownAd() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // Clicks the first Button found in the shown dialog, then lets queued work run for 100 ms
        // before the caller checks messages.
        findView(ad.getWindow().getDecorView(), v -> v instanceof Button).performClick();
        idle(100);
    }

    @Test
    public void aaSetsUpLoadsAndShowsTheBannerUntilDd() throws Exception {
        assertEquals(sdk, FYAdSDK.getInstance());
        assertTrue(sent(msg(0, 2, "\"hasAd\":1,")));
        assertFalse(sdk.isLoadedInterstitial());
        game.dd("{\"adType\":0}");
        idle(100);
        // One child left means the view added during setup is gone again.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void interstitialLoadsOnceEnabledShowsAndReloads() throws Exception {
        sdk.setAC(new JSONObject().put("sZqKhlruO1qKRRG1FB1Lj/bBHswMlagF", "slot-2"));
        idle(300);
        // The interstitial type starts disabled in adEnabled, so a slot id alone loads nothing.
        assertFalse(sdk.isLoadedInterstitial());
        game.ff("");
        waitFor(() -> sent(msg(0, 1, "\"hasAd\":1,")));
        game.cc("{\"adType\":1,\"adPlace\":3}");
        closeShownAd();
        // Platform 13 is TTSDK_INTERSTITIAL; both play statuses, 1 and 0, must have been sent.
        assertTrue(sent(msg(2, 1, "\"adPlatform\":13,\"adPlayStatus\":1,")));
        assertTrue(sent(msg(2, 1, "\"adPlatform\":13,\"adPlayStatus\":0,")));
        waitFor(sdk::isLoadedInterstitial);
    }

    @Test
    public void rewardedVideoRewardsThenClosesAndLoadsAgain() throws Exception {
        game.cc("{\"adType\":2,\"adPlace\":1}");
        closeShownAd();
        int impression = UnityPlayer.messages.indexOf(msg(2, 2, "\"adPlatform\":14,\"adPlayStatus\":1,"));
        int reward = UnityPlayer.messages.indexOf(msg(1, 2, "\"reward\":1,"));
        int close = UnityPlayer.messages.indexOf(msg(2, 2, "\"adPlatform\":14,\"adPlayStatus\":0,"));
        // Requires impression, then reward, then close. indexOf gives -1 for a missing message,
        // which the first check and the chained comparisons reject.
        assertTrue(impression >= 0 && impression < reward && reward < close);
        waitFor(sdk::isLoadedRewardVideo);
    }

    @Test
    public void eeReportsTheLoadedState() throws Exception {
        game.ee(2);
        game.ee(1);
        idle(100);
        assertTrue(sent("{\"adType\":2,\"status\":1,\"function\":\"AdsControllerState\"}"));
        assertTrue(sent("{\"adType\":1,\"status\":0,\"function\":\"AdsControllerState\"}"));
    }

    @Test
    public void malformedOrUnknownCallsShowNothing() throws Exception {
        int before = UnityPlayer.messages.size();
        game.cc("{adType");
        game.cc("{\"adType\":7,\"adPlace\":1}");
        game.dd("not json");
        game.dd("{\"adType\":2}");
        game.ee(9);
        idle(200);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The count stays at two, as it was after setup.
        assertEquals(2, content.getChildCount());
        // Exactly one new message, the status reply for adType 9, shows that the other calls sent
        // nothing.
        assertEquals(before + 1, UnityPlayer.messages.size());
        assertTrue(sent("{\"adType\":9,\"status\":0,\"function\":\"AdsControllerState\"}"));
    }

    @Test
    public void theOtherCalls() throws Exception {
        game.ii();
        game.jj();
        assertFalse(game.kk());
        game.sc();
        idle(100);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        String links = ((TextView) findView(consent.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains("https://"))).getText().toString();
        assertTrue(links.contains("https://docs.example/privacy-policy") && links.contains("https://docs.example/terms-of-service"));
        // The ANDROID_ID is written into Robolectric's settings so the returned id can be
        // compared.
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "android-1");
        assertEquals("android-1", game.de());
        assertEquals(0, game.nh());
        game.hh("{\"type\":\"level\"}");
        assertEquals("NOAD", game.platformName(-1));
        assertEquals("TTSDK_REWARDVIDEO", game.platformName(14));
        assertEquals("", game.platformName(15));
    }
}
