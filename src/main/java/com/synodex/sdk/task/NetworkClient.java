package com.synodex.sdk.task;

import android.app.Activity;

import com.pribenia.idlefactoryinc.Utils;
import com.synodex.sdk.ads.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * HTTP calls of the SDK: request bodies go to the SDK server named by the manifest meta-data
 * SDK_SERVER_URL, and plain GETs also note how far the server's clock is from the local one.
 */
public class NetworkClient {

    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Volatile because init writes it on one thread and posts read it on others.
     */
    private static volatile String serverUrl;
    /**
     * Null until a GET reply carries a usable Date header.
     */
    private static volatile Long timeInterval;

    /**
     * Reads the SDK server's address from the manifest; an absent value leaves it empty, and
     * every post then fails.
     */
    public static void init(Activity activity) {
        serverUrl = Utils.getMetaData(activity, "SDK_SERVER_URL");
    }

    /**
     * Posts the JSON body to the SDK server and returns the reply as a JSONObject, or null when
     * there is no address, the request fails or the reply is not a JSON object.
     */
    public static JSONObject post(String body) {
        String url = serverUrl;
        if (Utils.isNullOrEmpty(url)) {
            Logger.logSdk("NetworkClient", "no server address");
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // A null body throws here and ends in the catch, giving null.
            byte[] data = body.getBytes("utf-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // This sets Content-Length to the body size and streams the body without buffering it.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // A status other than 2xx makes getInputStream throw, so the post counts as failed.
            InputStream in = connection.getInputStream();
            try {
                return new JSONObject(Utils.streamRead(in, "utf-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.logSdk("NetworkClient", "post failed " + e);
            return null;
        } finally {
            if (connection != null) {
                // Reached on success, on failure and after the early return inside the try.
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the body of a GET, or null on any failure. A Date header in the reply sets the
     * server time offset that getTimeInterval returns.
     */
    public static String get(String url, String charset, int timeoutMillis) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            // Sends the request so the headers can be read. A non-2xx status is not checked here;
            // it throws at getInputStream below, after the offset is set.
            connection.getResponseCode();
            long serverTime = connection.getHeaderFieldDate("Date", 0);
            // getHeaderFieldDate gives the default 0 when the header is missing or cannot be
            // parsed, and the old offset is kept.
            if (serverTime > 0) {
                // E.g. a server clock 1500 ms ahead of the local one gives +1500.
                timeInterval = serverTime - System.currentTimeMillis();
            }
            InputStream in = connection.getInputStream();
            try {
                // A null or empty charset falls back to utf-8.
                return Utils.streamRead(in, Utils.isNullOrEmpty(charset) ? "utf-8" : charset);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.logSdk("NetworkClient", "get failed " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Server time minus local time in milliseconds, from the last GET reply that had a Date
     * header; null until one has.
     */
    public static Long getTimeInterval() {
        return timeInterval;
    }
}
