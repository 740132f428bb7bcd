/*
 * Checks that DeviceInfo's JSON leaves out fields that were never set and that collectInfo takes
 * language and country from the first system locale, along with the package name and the SDK's
 * channel.
 */
package com.synodex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.os.LocaleList;

import com.synodex.sdk.ads.SdkTestSupport;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void toJsonLeavesOutUnsetFields() throws Exception {
        // A DeviceInfo that has not collected anything still writes channel as "" and clientType
        // as 0.
        JSONObject json = new DeviceInfo().toJson();
        assertFalse(json.has("serial") || json.has("countryCode") || json.has("timeInterval"));
        assertEquals("", json.getString("channel"));
        assertEquals(0, json.getInt("clientType"));
    }

    @Test
    public void collectInfoReportsTheFirstLocale() throws Exception {
        // The fresh SDK carries channel "ch", which collectInfo copies into the report.
        SdkTestSupport.sdkWith(Robolectric.buildActivity(Activity.class).setup().get()).setChannel("ch");
        Resources.getSystem().getConfiguration().setLocales(new LocaleList(Locale.FRANCE, Locale.US));
        // The singleton is cleared so that the collected values reflect the locales just set.
        DeviceInfo.instance = null;
        DeviceInfo.getInstance().collectInfo();
        JSONObject json = DeviceInfo.getInstance().toJson();
        // With France listed before the US, language and local country come from the first locale
        // only.
        assertEquals("fr", json.getString("language"));
        assertEquals("FR", json.getString("localCountryCode"));
        assertEquals("com.pribenia.idlefactoryinc", json.getString("packageName"));
        assertEquals("ch", json.getString("channel"));
        assertTrue(json.has("displayScreenWidth"));
    }
}
