/*
 * Bridges a Unity game to an ad SDK and an analytics agent. The first call to aa creates a
 * singleton, builds its JSON params and ad-unit config, then runs bb, which sets the listener and
 * other settings before calling init with the stored activity, so aa must run before any instance
 * method. Unity calls cc, dd and ee to show, close or query ads, and the answers come back later
 * through the listener or ee's UI-thread task. Each reply is turned into JSON and sent to one
 * Unity receiver by SendMessage2u3d, keyed by "function" and "msgType". ii and jj pass activity
 * pauses and resumes to the SDK.
 */
package com.f.a.b.c;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.synodex.sdk.ads.FYAdSDK;
import com.pribenia.idlefactoryinc.Utils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;

import notchtools.geek.com.notchtools.NotchTools;

import org.json.JSONObject;

public class abc {

    /**
     * Tag shared by every Log call in the class; most calls only log when the SDK reports logging
     * is on, but hh, de and nh always log.
     */
    static String TAG = "synodexSDKa";

    /**
     * Set once by the first aa call and never reset, so later aa calls with another activity keep
     * the first one.
     */
    private static abc instance = null;
    Activity activity;

    int viewAdTime2 = 0;
    int viewAdTime1 = 0;

    /**
     * Defaults that aa parses, extends with bannerHeight and buildType, and writes back as a
     * string once, during the first aa call.
     */
    public String params = "{\"isShowReview\":0,\"reviewUrl\":\"\",\"isUseUmeng\":1,\"umengAppkey\":\"YOUR_UMENG_APPKEY\",\"umengChannel\":\"ifi0305\",\"isUseGameAnalytics\":0,\"gameAnalyticsGamekey\":\"\",\"gameAnalyticsSecretkey\":\"\",\"isVerifySign\":0,\"isCommonLog\":0}";

    // Forwards a JSON message to the Unity scene object; funName is not used
    public static void SendMessage2u3d(String funName, String json) {
        if (FYAdSDK.getInstance().isLog()) {
            Log.d(TAG, "SendMessage2u3d " + json);
        }
        // Every message goes to one Unity object and method, so the receiver must tell messages
        // apart by their "function" and "msgType" fields.
        UnityPlayer.UnitySendMessage("SDKSupervisorDemo", "ReceiveMessage", json);
    }

    /**
     * Registered with the SDK in bb; its callbacks read the activity field, which aa sets before
     * bb runs.
     */
    FYAdSDK.AdsUtilsListener listener = new FYAdSDK.AdsUtilsListener() {

        @Override
        public void onSkipped(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            Log.d(TAG, "onSkipped " + type.name());
        }

        @Override
        public void onRequest(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, String location) {
            try {
                // Analytics errors are swallowed so a tracking failure never stops the ad
                // callback.
                UMGameAgent.onEvent(activity, "REQ_" + type.name());
            } catch (Exception e) {

            }
        }

        @Override
        public void onReward(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, int reward) {
            // Only positive rewards are sent as msgType 1; a reward of zero or less sends nothing.
            if (reward>0) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgType", 1);
                    // The enum ordinal is sent, so the Unity side's numbers must follow AdType's
                    // declaration order.
                    jsonObject.put("adType", type.ordinal());
                    jsonObject.put("reward", reward);
                    jsonObject.put("function", "receivedAdMsg");
                    SendMessage2u3d("receivedAdMsg", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClose(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgType", 2);
                jsonObject.put("adType", type.ordinal());
                jsonObject.put("adPlatform", platform.getValue());
                // adPlayStatus 0 marks a closed ad; onImpression sends the same message with 1
                // when an ad starts.
                jsonObject.put("adPlayStatus", 0);
                jsonObject.put("function", "receivedAdMsg");
                SendMessage2u3d("ReceiveMessage", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImpression(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            try {
                // Banners send no play-status message but still reach the analytics event and
                // logAdImpressionEvent below.
                if (type != FYAdSDK.AdType.BANNER) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgType", 2);
                    jsonObject.put("adType", type.ordinal());
                    jsonObject.put("adPlatform", platform.getValue());
                    jsonObject.put("adPlayStatus", 1);
                    jsonObject.put("function", "receivedAdMsg");
                    SendMessage2u3d("ReceiveMessage", jsonObject.toString());
                }
                try {
                    UMGameAgent.onEvent(activity, "IMP_" + type.name());
                } catch (Exception e) {

                }
                logAdImpressionEvent(type.name(), platform.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdStatus(FYAdSDK.AdType type, int enable, String error) {
            // A FILL_ event is counted only when the ad is available; the availability message
            // below is sent either way.
            if (enable==1) {
                try {
                    UMGameAgent.onEvent(activity, "FILL_" + type.name());
                } catch (Exception e) {

                }
            }

            try {
                // A banner that becomes available is shown at once with place -1 instead of being
                // reported; other types send msgType 0 with hasAd set to the enable value.
                if (type == FYAdSDK.AdType.BANNER) {
                    FYAdSDK.getInstance().setAdPlace(-1);
                    FYAdSDK.getInstance().showBannerAd();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgType", 0);
                    jsonObject.put("adType", type.ordinal());
                    jsonObject.put("hasAd", enable);
                    jsonObject.put("function", "receivedAdMsg");
                    SendMessage2u3d("ReceiveMessage", jsonObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoaded(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {

        }

        @Override
        public void onError(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, String error) {

        }
    };

    /**
     * Lazy singleton guarded by the class lock; only the first call configures and initialises the
     * SDK.
     */
    public static synchronized abc aa(Activity a) {
        if (instance == null) {
            instance = new abc();
            instance.activity = a;
            FYAdSDK.getInstance().setAssetsConfigFileName("caVryRDr/LTCWRyCyr+m3A==");
            try {
                JSONObject jsonObject = new JSONObject(instance.params);
                // Banner height is 52 dp converted to pixels, e.g. 156 px on a screen with density
                // 3.
                jsonObject.put("bannerHeight", Utils.dip2px(a, 52));
                jsonObject.put("buildType", 0);
                instance.params = jsonObject.toString();

                JSONObject adUnitConfig = new JSONObject();
                // A slot is added to the config, and its ad type enabled with adInitCtrl, only
                // when the slot id is non-empty.
                if (!Utils.isNullOrEmpty("YOUR_AD_SLOT_ID_1")) {
                    adUnitConfig.put("DI3vaeFX1YHAp5HVpMe1Nw==", "YOUR_AD_SLOT_ID_1");
                    FYAdSDK.getInstance().adInitCtrl(FYAdSDK.AdType.BANNER, true);
                }
                if (!Utils.isNullOrEmpty("")) {
                    adUnitConfig.put("sZqKhlruO1qKRRG1FB1Lj/bBHswMlagF", "");
                    FYAdSDK.getInstance().adInitCtrl(FYAdSDK.AdType.INTERSTITIAL, true);
                }
                // This entry is added with no check and no adInitCtrl call.
                adUnitConfig.put("YVYS0VM0vsT5JGSYoGcq0IgDQZtEoSCU", "YOUR_AD_SLOT_ID_2");
                FYAdSDK.getInstance().setAC(adUnitConfig);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-entering aa here is safe only because instance is already set, so the call
            // returns the same instance instead of recursing. It also keeps aa synchronized for
            // the whole of init, since the monitor is reentrant.
            aa(a).bb();
        }
        return instance;
    }

    int adPlace = 0;

    /**
     * Settings and the listener are applied before init so the SDK has them from its first
     * callback; nh needs the activity's window to be available.
     */
    public void bb() {
        FYAdSDK.getInstance().setChannel(Utils.nullToEmpty("ifi0305"));
        FYAdSDK.getInstance().setBannerSize(0);
        // Consent is not shown automatically; sc shows it when asked.
        FYAdSDK.getInstance().setAutoShowConsent(false);
        FYAdSDK.getInstance().setPrivacyAndTermsOfService("https://docs.example/privacy-policy",
                "https://docs.example/terms-of-service");
        FYAdSDK.getInstance().setListener(listener);
        FYAdSDK.getInstance().setAssetsConfigFileName("caVryRDr/LTCWRyCyr+m3A==");
        FYAdSDK.getInstance().setNotchHeight(nh());
        FYAdSDK.getInstance().init(activity);
    }

    public void sc() {
        FYAdSDK.getInstance().showConsent(true);
    }


    int reward = 0;
    int viewAdTime = 0;
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Expects JSON such as {"adType":2,"adPlace":3}, which shows a rewarded video at place 3; a
     * missing key throws JSONException, which is caught and printed.
     */
    public void cc(String c) {
        try {
            if (FYAdSDK.getInstance().isLog()) {
                Log.d(TAG, "showAds " + c);
            }
            reward = 0;
            JSONObject p = new JSONObject(c);
            int at = p.getInt("adType");
            // Stored on the field, but setAdPlace is only called for the interstitial and rewarded
            // branches.
            adPlace = p.getInt("adPlace");
            // 0 = banner (nothing to show here), 1 = interstitial, 2 = rewarded video
            if (at == 1) {
                FYAdSDK.getInstance().setAdPlace(adPlace);
                FYAdSDK.getInstance().showInterstitialAd();
            } else if (at == 2) {
                FYAdSDK.getInstance().setAdPlace(adPlace);
                FYAdSDK.getInstance().showRewardVideoAd();
            }
            // Runs for banner requests too; an adType outside the enum's range throws
            // ArrayIndexOutOfBoundsException, which is caught, after any show call has already
            // been made.
            logAdClickEvent(FYAdSDK.AdType.values()[at].name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only adType 0 closes the banner; other types are parsed and ignored.
     */
    public void dd(String c) {
        try {
            if (FYAdSDK.getInstance().isLog()) {
                Log.d(TAG, "closeAds " + c);
            }
            JSONObject p = new JSONObject(c);
            int at = p.getInt("adType");
            if (at == 0){
                FYAdSDK.getInstance().closeBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The check runs on the UI thread and the answer arrives later as an AdsControllerState
     * message with status 1 or 0; an unknown adType always reports 0.
     */
    public void ee(final int adType) {
        if (FYAdSDK.getInstance().isLog()) {
            Log.d(TAG, "isLoaded " + adType);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasAd = false;
                if (adType == FYAdSDK.AdType.BANNER.ordinal()) {
                    hasAd = FYAdSDK.getInstance().isLoadedBanner();
                } else if (adType == FYAdSDK.AdType.INTERSTITIAL.ordinal()) {
                    hasAd = FYAdSDK.getInstance().isLoadedInterstitial();
                } else if (adType == FYAdSDK.AdType.REWARDVIDEO.ordinal()) {
                    hasAd = FYAdSDK.getInstance().isLoadedRewardVideo();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("adType", adType);
                    jsonObject.put("status", hasAd ? 1 : 0);
                    jsonObject.put("function", "AdsControllerState");
                    SendMessage2u3d("ReceiveMessage", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The argument is not read; each call only enables interstitials.
     */
    public void ff(String c) {
        if (FYAdSDK.getInstance().isLog()) {
            Log.d(TAG, "unlockOverLevel");
        }
        FYAdSDK.getInstance().adInitCtrl(FYAdSDK.AdType.INTERSTITIAL, true);
    }

    public void ii() {
        FYAdSDK.getInstance().onPause(activity);
    }

    public void jj() {
        FYAdSDK.getInstance().onResume(activity);
    }

    public boolean kk() {
        return FYAdSDK.TEST_MODE;
    }

    public void gg() {

    }

    /**
     * Reads the fields each known event type needs; a missing or mistyped field throws
     * JSONException, which is caught and printed, and unknown types fall through.
     */
    public void hh(String s) {
        try {
            Log.d(TAG, "logEvent " + s);
            JSONObject jsonObject = new JSONObject(s);
            String eventName = jsonObject.getString("type");
            if (eventName.equals("purchase")) {
                double r = jsonObject.getDouble("price");
                int n = jsonObject.getInt("status");
            } else if (eventName.equals("level")) {
                String event = jsonObject.getString("level");
            } else if (eventName.equals("trutorial")) {
                int n = jsonObject.getInt("success");
                JSONObject eventValue = new JSONObject();
                String status = String.valueOf(n);
                eventValue.put("is_success", status);
            } else if (eventName.equals("unlock")) {
                int n = jsonObject.getInt("line");
                JSONObject eventValue = new JSONObject();
                String status = String.valueOf(n);
                eventValue.put("line", status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logAdClickEvent(String at) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adType", at);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logAdImpressionEvent(String at, String ap) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adType", at);
            jsonObject.put("adPlatform", ap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offsets the index by one: 0 maps to values()[1] and -1 to values()[0]; an out-of-range value
     * is caught and gives an empty string.
     */
    public String platformName(int value) {
        try {
            FYAdSDK.AdPlatform platform = FYAdSDK.AdPlatform.values()[value + 1];
            return platform.name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getAdvertisingIdInfo blocks and throws on the main thread or without Play services; any
     * failure leaves deviceId empty so the fallback below runs.
     */
    public String de() {
        String deviceId = "";
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            deviceId = advertisingIdInfo.getId();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Fall back to the Android id when no advertising id is available
        try {
            if (Utils.isNullOrEmpty(deviceId)) {
                deviceId = Settings.System.getString(activity.getContentResolver(), Settings.System.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "deviceId " + deviceId);
        return deviceId;
    }

    /**
     * Returns 0 when the notch lookup throws, so bb then passes a notch height of 0 to the SDK.
     */
    public int nh() {
        int height = 0;
        try {
            height = NotchTools.getFullScreenTools().getNotchHeight(activity.getWindow());
            Log.d(TAG, "notch height " + height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
