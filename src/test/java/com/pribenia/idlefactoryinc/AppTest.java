/*
 * Starts the app under Robolectric and checks that MainActivity puts a UnityPlayer first in its
 * content view, that the two EventUtils log entries are written once across activity starts, how
 * isEU answers for several default locales, and what the Utils helpers return for present, missing
 * and malformed input. The default locale is a JVM-wide setting, so the one read when each test
 * instance is built is put back after the test.
 */
package com.pribenia.idlefactoryinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit builds a new instance for each test method, so this holds the default locale as it was
     * just before that test ran.
     */
    final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Without this, the last locale set in isEUFollowsTheDefaultLocale (en_US) would stay the
        // default for later tests in the same JVM.
        Locale.setDefault(locale);
    }

    @Test
    public void appStartsAndTheActivityShowsTheGame() {
        // The manifest's application class must be MyApplication, or the cast in utilsHelpers
        // fails.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // A full pause, resume, stop and destroy cycle must not throw, and the log count is
        // checked only after it.
        controller.pause().resume().pause().stop().destroy();
        // register and purchase go once, not again on the next start
        assertEquals(2, ShadowLog.getLogsForTag("EventUtils").size());
        // A second activity built after the first was destroyed must add no EventUtils entries, so
        // the count stays 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowLog.getLogsForTag("EventUtils").size());
    }

    @Test
    public void isEUFollowsTheDefaultLocale() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Locale.setDefault(new Locale("de", "AT"));
        // The answer comes from the country of the default locale, not its language: en_DE gives
        // "1", en_US gives "0".
        assertEquals("1", activity.isEU());
        Locale.setDefault(new Locale("en", "FK"));
        assertEquals("1", activity.isEU());
        Locale.setDefault(new Locale("en", "TC"));
        assertEquals("1", activity.isEU());
        Locale.setDefault(new Locale("en", "DE"));
        assertEquals("1", activity.isEU());
        Locale.setDefault(new Locale("mt", "MT"));
        assertEquals("1", activity.isEU());
        Locale.setDefault(new Locale("en", "US"));
        assertEquals("0", activity.isEU());
    }

    @Test
    public void utilsHelpers() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The meta-data value comes back as written, and a key that is not present gives "" rather
        // than null.
        assertEquals("http://127.0.0.1:18733/", Utils.getMetaData(app, "SDK_SERVER_URL"));
        assertEquals("", Utils.getMetaData(app, "NO_SUCH_KEY"));
        // The asset is read as UTF-8 text and must parse as JSON whose packageName equals the
        // app's own package name.
        JSONObject params = new JSONObject(Utils.getStrFromAssets(app, "caVryRDr/LTCWRyCyr+m3A==", "utf-8"));
        assertEquals(app.getPackageName(), Utils.getStrSafe(params, "packageName"));
        assertEquals(null, Utils.getStrFromAssets(app, "missing", "utf-8"));
        // The text "null" counts as empty, the same as a real null, but a string with leading
        // blanks and a letter does not.
        assertTrue(Utils.isNullOrEmpty("null") && Utils.isNullOrEmpty(null) && !Utils.isNullOrEmpty(" a"));
        // nullToEmpty also trims, so " a " becomes "a", and it turns the text "null" into "".
        assertEquals("a", Utils.nullToEmpty(" a "));
        assertEquals("", Utils.nullToEmpty("null"));
        // Text that is not a whole number gives 0 rather than throwing, and the same holds for a
        // JSON field whose value is a package name.
        assertEquals(0, Utils.getIntSafe("x1"));
        assertEquals(0, Utils.getIntSafe(params, "packageName"));
        // gameId is present in the params but is not a JSON object, so the safe getter returns
        // null.
        assertEquals(null, Utils.getJSONObjectSafe(params, "gameId"));
        assertEquals("Idle Factory Inc", Utils.getApplicationName(app));
        // At Robolectric's default mdpi density, 2.5 dp would cut down to 2, so the expected 3
        // shows the result is rounded.
        assertEquals(3, Utils.dip2px(app, 2.5f));
    }
}
