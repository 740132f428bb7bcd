/*
 * Shared by the SDK tests to clear the static state the SDK, its TT adapter, the game object and
 * UnityPlayer keep between tests, and to wait on the Robolectric main looper. Work started off the
 * main thread posts back to the main looper, which in Robolectric runs only when idled, so both
 * wait helpers idle it every 20 ms.
 */
package com.synodex.sdk.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.f.a.b.c.abc;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Test helpers: a fresh SDK for each test, and waiting on the main looper.
 */
public class SdkTestSupport {

    public static void reset() throws Exception {
        if (FYAdSDK.instance != null) {
            // Stopping the old pools keeps their queued or delayed tasks from running into the
            // next test.
            FYAdSDK.instance.executor.shutdownNow();
            FYAdSDK.instance.scheduler.shutdownNow();
        }
        FYAdSDK.instance = null;
        FYAdSDK.TEST_MODE = false;
        FYAdSDK.currentAdType = -1;
        TtSdkAdapter.instance = null;
        // The field is private, so it is cleared by reflection; otherwise the next test would get
        // the previous game object.
        Field main = abc.class.getDeclaredField("instance");
        main.setAccessible(true);
        main.set(null, null);
        UnityPlayer.messages.clear();
        // Clearing the property makes RemoteConfig fall back to the assets file unless a test
        // names a file again.
        System.clearProperty("remoteconfig.file");
    }

    /** A fresh SDK bound to the activity, not yet started. */
    public static FYAdSDK sdkWith(Activity activity) throws Exception {
        // Unlike FYAdSDKTest's setUp, this sets only the activity, with no config file name and no
        // done flag.
        reset();
        FYAdSDK.getInstance().activity = activity;
        return FYAdSDK.getInstance();
    }

    /**
     * Searches depth-first, parent before children, and returns the first match, or null if
     * nothing matches.
     */
    public static View findView(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findView(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle(long millis) throws InterruptedException {
        // This idles and sleeps in 20 ms steps until the time is up, then idles once more so posts
        // made in the last step also run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 15000);
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The condition is checked before the deadline, so a condition that is already true
        // returns at once. When time runs out, AssertionError fails the test instead of leaving it
        // hanging.
        for (long end = System.currentTimeMillis() + millis; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
