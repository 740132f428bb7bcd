/*
 * Gathers device, locale, display, app and identifier values into one process-wide singleton and
 * turns them into the DeviceInfo block of the JSON bodies built in Scheduler and DeviceInfoTask.
 * collectInfo fills most fields from Build, system services and the activity held by FYAdSDK.
 * Scheduler sets country, country code and time interval after a lookup, and the setters take the
 * session and game ids. toJson reads whatever is stored at the moment it runs, so a value set
 * later appears only in later snapshots. The identifier getters check runtime permissions first
 * and give an empty or null result when a permission is missing.
 */
package com.synodex.sdk.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.v4.os.ConfigurationCompat;
import android.support.v4.os.LocaleListCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.task.Prefs;
import com.pribenia.idlefactoryinc.Utils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Shared singleton. Most of collectInfo writes through this reference, so it fills the object
     * that getInstance returns.
     */
    static DeviceInfo instance = null;
    private String serial;
    private String brand;
    private String model;
    private String language;
    private String localCountryCode;
    private String systemVersion;
    private String cpuAbi;
    private String densityDpi;
    private String displayScreenWidth;
    private String displayScreenHeight;
    private String fingerprint;
    private String manufacturer;

    private int clientType=0;
    private String adPlatform;
    private String buildId;
    private String androidId;
    private String googleAId;
    private String packageName;
    private String versionName;
    private String signature;
    /**
     * Static version string, reported under the key sdkVersionName.
     */
    private static String sdkVersion = "2.0.0_1.0.6";


    private String sessionId;
    private int gameId;
    private String countryCode;
    private String country;
    /**
     * Boxed so that null can mean "not known yet": toJson writes timeInterval only when this is
     * set.
     */
    private Long timeInterval;

    private String timeZone;
    /**
     * Empty defaults keep fromSource, imei, mac and channel in the toJson output even before
     * collectInfo runs. org.json drops a key whose value is null, which is what happens to the
     * fields without defaults.
     */
    private String fromSource = "";

    private boolean debug = false;

    private String imei = "";
    private String mac = "";
    private String channel = "";

    /**
     * Synchronized lazy creation, so executor threads and the caller share one object even when
     * their first calls race.
     */
    public static synchronized DeviceInfo getInstance(){
        if (instance == null){
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPackageName(){
        return packageName;
    }

    public String getSdkVersion(){
        return sdkVersion;
    }

    /**
     * Hashes the first signing certificate of the running package with md5Hex, giving 32 lowercase
     * hex characters. Returns an empty string when the package lookup fails. A null activity from
     * FYAdSDK raises a NullPointerException, which is not caught here.
     */
    public String getSignature() {
        PackageInfo pInfo = null;
        try {
            Context context = FYAdSDK.getInstance().getActivity();
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return md5Hex(pInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getVersionName(){
        return versionName;
    }

    /**
     * Returns the wlan0 hardware address as colon-separated upper-case hex, or an empty string
     * when ACCESS_WIFI_STATE is not granted. From Android M the value comes from NetworkInterface
     * instead of WifiInfo. All interfaces are walked, but only the address of the one named wlan0
     * is kept; with no wlan0 the result stays empty.
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public final String getMacAddress() {
        String mac = "";
        if (hasPermission(FYAdSDK.getInstance().getActivity(), Manifest.permission.ACCESS_WIFI_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Enumeration<NetworkInterface> networkInterfaceEnumeration = null;
                try {
                    // A SocketException leaves the enumeration null, and the loop below then runs
                    // zero times.
                    networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                } catch (SocketException e) {
                }
                while (networkInterfaceEnumeration != null && networkInterfaceEnumeration.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                    byte[] bytes = new byte[0];
                    try {
                        bytes = networkInterface.getHardwareAddress();
                    } catch (SocketException e) {
                    }
                    // Interfaces such as loopback may report no hardware address; they are
                    // skipped.
                    if (bytes == null || bytes.length == 0)
                        continue;
                    // For the bytes 0x02 and 0xAB the loop yields 02:AB: and so on. A negative
                    // Byte is formatted as its unsigned value, so -1 becomes FF.
                    StringBuilder builder = new StringBuilder();
                    for (byte b : bytes) {
                        // 1 byte to 2 hex characters.
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0){
                        // Removes the trailing colon, turning 02:AB: into 02:AB.
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    String macAddressString = builder.toString();
                    if ("wlan0".equals(networkInterface.getName())) {
                        mac = macAddressString;
                    }
                }
            } else {
                WifiManager wifiMan = (WifiManager) FYAdSDK.getInstance().getActivity().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiMan != null) {
                    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    // Below Android M the address is read from the current Wi-Fi connection info.
                    mac = wifiInfo.getMacAddress();
                }
            }
        }
        return mac;
    }

    /**
     * Returns the telephony device id when READ_PHONE_STATE is granted. Returns null when the
     * permission is missing or when any exception, such as a SecurityException, is thrown.
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImei() {
        try {
            if (DeviceInfo.hasPermission(FYAdSDK.getInstance().getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) FYAdSDK.getInstance().getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each fragile read sits in its own try block, so a failure in, say, the display or package
     * lookup leaves only those fields unset and the later ones are still filled. The outer catch
     * handles the rest, for example a null activity. getAdvertisingIdInfo throws when called on
     * the main thread; that failure is caught and googleAId stays unset.
     */
    public void collectInfo(){

        try {
            //--- device info ---
            instance.brand = Build.BRAND;
            instance.model = Build.MODEL;

            // Test mode of the SDK is sent as the debug flag.
            instance.debug = FYAdSDK.getInstance().isTest();

            //语言
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Reads the system configuration rather than the app's resources. If the locale
                // list is empty, language and localCountryCode keep their previous values.
                final LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                // On N and above the primary (first) locale in the list is reported.
                if (locales.size() > 0) {
                    instance.language = locales.get(0).getLanguage();
                    instance.localCountryCode = locales.get(0).getCountry();
                }
            }else{
                // Below Android N the JVM default locale supplies language and country.
                Locale locale = Locale.getDefault();
                instance.language = locale.getLanguage();
                instance.localCountryCode = locale.getCountry();
            }
            instance.timeZone = TimeZone.getDefault().getID();
            instance.systemVersion = Build.VERSION.RELEASE;
            instance.cpuAbi = Build.CPU_ABI;
            instance.fingerprint = Build.FINGERPRINT;
            instance.manufacturer = Build.MANUFACTURER;
            instance.buildId = Build.ID;
            instance.adPlatform = Build.TYPE;

            // The Android id is looked up through the host activity's content resolver.
            instance.androidId = Settings.System.getString(FYAdSDK.getInstance().getActivity().getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

            try {
                // Read by reflection from Build.SERIAL. A failure is printed and leaves serial at
                // its previous value.
                instance.serial = Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                WindowManager manager = (WindowManager) FYAdSDK.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                // Width, height and density come from the default display's metrics and are stored
                // as strings, e.g. "1080", "1920" and "420".
                manager.getDefaultDisplay().getMetrics(outMetrics);

                instance.densityDpi = String.valueOf(outMetrics.densityDpi);
                instance.displayScreenWidth = String.valueOf(outMetrics.widthPixels);
                instance.displayScreenHeight = String.valueOf(outMetrics.heightPixels);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                instance.packageName = FYAdSDK.getInstance().getActivity().getPackageName();
                PackageInfo packageInfo = FYAdSDK.getInstance().getActivity().getPackageManager().getPackageInfo(FYAdSDK.getInstance().getActivity().getPackageName(), 0);
                instance.versionName = packageInfo.versionName;
                // Needs the same activity as the lines above. An empty string is stored when the
                // package lookup inside getSignature fails.
                instance.signature = getSignature();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(FYAdSDK.getInstance().getActivity());
                if (adInfo != null) {
                    instance.googleAId = adInfo.getId();
                }

                // 获取推广来源信息
                String trackInfo = Prefs.getString(FYAdSDK.getInstance().getActivity(), "game_info", "track_info");
                // The stored track_info value from the game_info preferences is sent as
                // fromSource.
                instance.fromSource = Utils.nullToEmpty(trackInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // These three assignments sit outside the inner try blocks, so an exception here, such
            // as a null activity in getMacAddress, ends collectInfo through the outer catch.
            channel = FYAdSDK.getInstance().channel;
            imei =  Utils.nullToEmpty(getImei());
            mac = Utils.nullToEmpty(getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimeInterval(Long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Builds a new JSONObject on every call from the current field values. put with a null value
     * removes the key, so fields that collectInfo or the setters never filled are left out.
     * clientTs is the wall-clock time of this call, so two snapshots of the same state differ. The
     * keys cpuABI, id and sdkVersionName differ from the names of their fields.
     */
    public JSONObject toJson(){
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("serial",serial);
            json.put("brand",brand);
            json.put("model",model);
            json.put("language",language);
            json.put("localCountryCode",localCountryCode);
            json.put("systemVersion",systemVersion);
            json.put("cpuABI",cpuAbi);
            json.put("densityDpi",densityDpi);
            json.put("displayScreenWidth",displayScreenWidth);
            json.put("displayScreenHeight",displayScreenHeight);
            json.put("fingerprint",fingerprint);
            json.put("manufacturer",manufacturer);
            json.put("adPlatform",adPlatform);
            json.put("id",buildId);
            json.put("androidId",androidId);
            json.put("googleAId",googleAId);
            json.put("packageName",packageName);
            json.put("versionName", versionName);
            json.put("signature", signature);
            json.put("sdkVersionName", sdkVersion);
            json.put("clientType", clientType);
            json.put("sessionId", sessionId);
            json.put("gameId", gameId);
            json.put("countryCode", countryCode);
            json.put("country", country);
            json.put("fromSource", fromSource);
            json.put("clientTs", System.currentTimeMillis());
            json.put("timeZone", timeZone);
            // timeInterval is sent only after fetchCountryCode has stored one.
            if (timeInterval != null) {
                json.put("timeInterval", timeInterval.longValue());
            }
            json.put("debug", debug);
            json.put("imei", imei);
            json.put("mac", mac);
            json.put("channel", channel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: if a put throws, the partly filled object is returned.
        return json;
    }

    /**
     * checkCallingOrSelfPermission also counts the app's own grant when no IPC call is in
     * progress, so this reflects whether the host app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns the MD5 digest of bytes as 32 lowercase hex characters, or an empty string if MD5 is
     * unavailable.
     */
    public static String md5Hex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        MessageDigest digest= null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] digestBytes= digest.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                // The 0xFF mask maps a negative byte into 0..255, so -1 gives ff. Values below
                // 0x10 give a single digit and get a leading 0, so 0x0A becomes 0a.
                if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                    hex.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
                } else {
                    hex.append(Integer.toHexString(0xFF & digestBytes[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex.toString();
    }
}
