/*
 * Walks the whole start-up against a local log server, printing what it sees at each step. The
 * server listens on port 18733, which matches the SDK_SERVER_URL meta-data checked in AppTest.
 * Each step waits on a condition or idles the main looper before the next call, because
 * Robolectric runs main-thread posts only when the looper is idled.
 */
package com.pribenia.idlefactoryinc;

import static com.synodex.sdk.ads.SdkTestSupport.findView;
import static com.synodex.sdk.ads.SdkTestSupport.idle;
import static com.synodex.sdk.ads.SdkTestSupport.waitFor;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import com.f.a.b.c.abc;
import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.server.LogServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the SDK's log server, the app and its activity, then the game's calls into abc.
 * Run by the README's start command; every message that reaches Unity is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Received bodies are also appended to target/logserver.jsonl, and the server must be
        // stopped at the end to free the port.
        LogServer server = LogServer.start(18733, new File("target/logserver.jsonl"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        abc game = abc.aa(activity);
        FYAdSDK sdk = FYAdSDK.getInstance();
        // This uses the 15-second default wait, since loading runs off the main thread and posts
        // results back to it.
        waitFor(() -> sdk.isLoadedBanner() && sdk.isLoadedRewardVideo());
        // Child 0 of the content view is the UnityPlayer, so a second child means the banner view
        // has been added beside it.
        waitFor(() -> content.getChildCount() > 1);
        System.out.println("banner in content: " + (content.getChildCount() > 1));

        game.ff("");
        game.ee(1);
        game.ee(2);
        idle(500);

        // adType 2 is the REWARDVIDEO ordinal, the same number used as the type in the SDK's
        // loadedTimes keys.
        game.cc("{\"adType\":2,\"adPlace\":1}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // This clicks the first Button found in the dialog's view tree, which closes the ad.
        findView(ad.getWindow().getDecorView(), v -> v instanceof Button).performClick();
        // After the close, the reward video has to load again before the next step.
        waitFor(sdk::isLoadedRewardVideo);

        // adType 0 is the BANNER ordinal, and the printed child count shows whether the banner
        // view is still in the content view.
        game.dd("{\"adType\":0}");
        idle(200);
        System.out.println("banner in content after dd: " + (content.getChildCount() > 1));
        // ConfigTask sends the device report (requestId 4) a minute after the start.
        waitFor(() -> sdk.deviceReported, 90000);
        for (String body : server.bodies()) {
            System.out.println("log server received requestId " + new JSONObject(body).getInt("requestId"));
        }
        server.stop();
    }
}
