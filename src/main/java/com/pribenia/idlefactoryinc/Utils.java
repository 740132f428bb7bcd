/*
 * Static helpers with no shared state: dp/pixel conversion from display metrics, timestamp
 * formatting, reading manifest meta-data, assets and system properties, JSON getters that tolerate
 * null, queries about the package and process, and MD5 hex digests. Many of them catch exceptions
 * and return a fallback (empty string, 0, null or false) instead of throwing, so callers must
 * check for those values. streamRead is the one that throws, and getStrFromAssets wraps it.
 */
package com.pribenia.idlefactoryinc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    public static int getScreenWidthDpi(Context context) {
        DisplayMetrics displayMetrics= context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives density-independent pixels, truncated toward zero; e.g.
        // 1080 px at density 3.0 gives 360.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    public static int getScreenHeightDpi(Context context) {
        DisplayMetrics displayMetrics= context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.heightPixels / displayMetrics.density);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 10 dp
        // at density 2.75 is 27.5, plus 0.5 is 28.0, which casts to 28, where a plain cast would
        // give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, plus 0.5 is 10.68,
        // which casts to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getTimeUTCStr(String... fmt) {
        try {
            SimpleDateFormat formatter;
            if (fmt.length > 0) {
                // Only the first optional pattern is used. An invalid pattern throws
                // IllegalArgumentException, which is caught below, so the method returns null.
                formatter = new SimpleDateFormat(fmt[0]);
            } else {
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            Calendar calendar = Calendar.getInstance();
            // Subtracting the zone and daylight-saving offsets shifts local time to UTC wall-clock
            // time, which the formatter then prints; e.g. at UTC+8 with no DST, 20:00 local prints
            // as 12:00.
            calendar.add(Calendar.MILLISECOND,
                    -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
            return formatter.format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getDateTimeStr(String... fmt) {
        SimpleDateFormat formatter;
        if (fmt.length > 0) {
            // Uses the device time zone. Month and day names are fixed to English, whatever the
            // device language. An invalid pattern here is not caught and reaches the caller.
            formatter = new SimpleDateFormat(fmt[0], Locale.ENGLISH);
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
        return formatter.format(new Date());
    }

    /***
     * 获取meta信息.
     *
     * @param context
     * @param metaName
     * @return
     */
    public static String getMetaData(final Context context, final String metaName) {
        String result = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                // The runtime type of the value picks the conversion: strings are trimmed and
                // null-filtered, booleans become "1" or "0", integers are turned into text. Any
                // other type, a missing key or a failed lookup leaves the empty result.
                Object obj = metaData.get(metaName);
                if (obj instanceof String) {
                    result = nullToEmpty(metaData.getString(metaName));
                } else if (obj instanceof Boolean) {
                    result = (Boolean) obj ? "1" : "0";
                } else if (obj instanceof Integer) {
                    result = String.valueOf(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isNullOrEmpty(final String str) {
        String s = nullToEmpty(str);
        // True for null, for the literal text "null" and for whitespace-only strings, since
        // nullToEmpty maps all three to an empty string.
        return null == s || "".equals(s.trim());
    }

    public static String nullToEmpty(final String str) {
        String s = "";
        if (null != str && !"null".equals(str)) {
            s = str.trim();
        }
        return s;
    }

    public static int getIntSafe(final String str) {
        if (null != str) {
            try {
                // Non-numeric, empty or out-of-range text falls back to 0, so 0 can't be told
                // apart from a parse failure. Nothing is trimmed, so " 5" also gives 0.
                return Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /***
     * List<Integer> 按顺序转换为 int[].
     *
     * @param list
     * @return
     */
    public static final int[] listIntToArray(List<Integer> list) {
        int[] array = new int[list.size()];
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each element is auto-unboxed, so a null element throws NullPointerException.
            array[i] = list.get(i);
        }
        return array;
    }

    /***
     * 数组拷贝
     *
     * @param src 原数组
     * @return 新数组
     */
    public static int[] arrayCopy(final int[] src) {
        // Null and zero-length input both give a fresh empty array, so callers never receive null.
        // The copy is independent of src.
        if (null == src || src.length <= 0) {
            // 返回一个空数组
            return new int[0];
        }
        // 定义新的数组
        int[] dest = new int [src.length];
        System.arraycopy(src, 0, dest, 0, src.length);
        return dest;
    }

    /***
     * 读取assets文件下的数据
     *
     * @return String.
     */
    public static String getStrFromAssets(Context context, String fileName, String charsetName) {
        String result = null;
        try {
            // 获取assets资源管理器
            AssetManager assetManager = context.getResources().getAssets();
            // 通过管理器打开文件并读取
            try (InputStream in = assetManager.open(fileName)) {
                // try-with-resources closes the asset stream even if reading fails. A missing
                // file, unknown charset or read error is caught below, and null is returned.
                result = streamRead(in, charsetName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 按指定字符集读取输入流的全部内容.
     * @param input
     * @param charsetName
     * @return
     * @throws Exception
     */
    public static String streamRead(final InputStream input, final String charsetName) throws Exception {
        StringBuffer sb = new StringBuffer();
        Reader reader = new InputStreamReader(input, charsetName);
        // Reads in 1024-char chunks and appends only the cnt chars read, because the last chunk is
        // usually partial; e.g. 2500 chars arrive as 1024, 1024 and 452. The stream is not closed
        // here, so the caller owns it.
        char[] tmp = new char[1024];
        int cnt = -1;
        while ((cnt = reader.read(tmp)) != -1) {
            sb.append(tmp, 0, cnt);
        }
        return sb.toString();
    }

    public static int getIntSafe(final JSONObject json, final String key) {
        try {
            if (null != json && json.has(key)) {
                // A null object, a missing key, or a value getInt rejects all give 0. The getters
                // below return null in those cases.
                return json.getInt(key);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static String getStrSafe(final JSONObject json, final String key) {
        try {
            if (null != json && json.has(key)) {
                return json.getString(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Object getObjectSafe(final JSONObject json, final String key) {
        try {
            if (null != json && json.has(key)) {
                return json.get(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static JSONObject getJSONObjectSafe(final JSONObject json, final String key) {
        try {
            if (null != json && json.has(key)) {
                // A key holding a value of another type makes getJSONObject throw, and the catch
                // turns that into null. So null means either a missing key or the wrong type; the
                // same holds for the array getter.
                return json.getJSONObject(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static JSONArray getJSONArraySafe(final JSONObject json, final String key) {
        try {
            if (null != json && json.has(key)) {
                return json.getJSONArray(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /***
     * 读取系统 property.
     *
     * @param propName String propName
     * @return String
     */
    public static String getProp(String propName) {
        String line = null;
        InputStreamReader ir = null;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output. It
            // returns null if the command fails to start or prints nothing, since readLine gives
            // null at end of stream.
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            ir = new InputStreamReader(process.getInputStream());
            input = new BufferedReader(ir);
            line = input.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != ir) {
                try {
                    ir.close();
                } catch (Exception e) {
                }
            }
        }
        return line;
    }

    public static String getApplicationName(Context context) {
        // loadLabel resolves a string-resource label to its text. MyApplication uses this name for
        // both SDK configs.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /***
     * 获取网络状态
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkConn(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is checked. No active network, or a caught failure such as a
            // missing permission, gives false.
            NetworkInfo network = conManager.getActiveNetworkInfo(); // 获取网络服务
            if (network != null) { // 判断当前网络是否可用
                connected = network.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /***
     * 获取应用包名.
     *
     * @param context Context
     * @return String
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packageName;
    }

    /***
     * 获取应用版本号.
     *
     * @param context Context
     * @return String
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none, so null can come back besides the
            // empty fallback.
            versionName = packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    /***
     * 是否最前台.
     *
     * @param context Context
     * @param packageName String
     * @return boolean
     */
    public static boolean isTopActivity(Context context, String packageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppList =
                    activityManager.getRunningAppProcesses();
            // A null list throws inside the try and, like an empty list, gives false. Otherwise a
            // process must be both foreground and named exactly packageName.
            if (runningAppList.size() == 0) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /***
     * 计算MD5摘要（十六进制字符串）.
     *
     * @param byteStr byte[] byteStr
     * @return String
     */
    public static String encryptionMD5(byte[] byteStr) {
        StringBuffer md5StrBuff = new StringBuffer();
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Each byte is masked to 0..255 and zero-padded to two hex digits, so a successful
                // digest is 32 lowercase characters; e.g. 0x0A gives "a", padded to "0a", and -1
                // gives "ff".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    public static String getSignMd5Str(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    Utils.getPackageName(activity), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature's bytes are hashed. A failed package lookup returns null.
            Signature sign = signs[0];
            return encryptionMD5(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            // The process is found by matching its pid, so this works in any of the app's
            // processes. The result is null if nothing matches.
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
