/*
 * post sends a JSON body on a fresh thread and hands the response body or the I/O error to an
 * HttpCallback; address() swaps in the sdk.server host first. Each report method builds one
 * space-separated line per event and passes it to record, which writes it to the Android log under
 * the tag CJ-report.
 */
package core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/**
 * Talks to the SDK's servers: posts JSON requests and records the SDK's ad events. The system
 * property sdk.server (for example http://127.0.0.1:8765) sends the requests to that address
 * instead of the hosts the code names.
 */
public class AdReporter {
    public static Context appContext;

    public static void setup(Context context) {
        // Keeps the application context, so no activity is held past its life.
        appContext = context.getApplicationContext();
    }

    /** Posts body as JSON on a background thread; the callback runs on that thread. */
    public static void post(Context context, String url, Map<String, Object> body, HttpCallback callback) {
        // Each call starts its own thread named ad-http, so callbacks never run on the caller's
        // thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address(url)).openConnection();
                connection.setRequestMethod("POST");
                // Connect and read each give up after 5 seconds, which reaches onFailure as an
                // IOException.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // JSONObject(Map) turns body's entries into the object's keys and values; the
                    // bytes are UTF-8 to match the header.
                    out.write(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Any status but 200 fails: a 204 or a 500 reaches onFailure as "HTTP 204" or
                // "HTTP 500".
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                String result;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    result = bytes.toString("UTF-8");
                }
                callback.onSuccess(result);
            } catch (IOException e) {
                callback.onFailure(e);
            }
        }, "ad-http").start();
    }

    static String address(String url) {
        String server = System.getProperty("sdk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + URI.create(url).getRawPath();
    }

    public static void reportLoadFail(String platform, String posId, String requestId, String reason) {
        record("loadFail " + platform + " " + posId + " " + requestId + " " + reason);
    }

    public static void reportLoadFail(String platform, String posId, String requestId, int code) {
        // The numeric code is logged as its decimal text.
        reportLoadFail(platform, posId, requestId, String.valueOf(code));
    }

    public static void reportRequest(String platform, String posId, String requestId) {
        record("request " + platform + " " + posId + " " + requestId);
    }

    public static void reportLoadSuccess(String platform, int price, int discount, String posId, String requestId) {
        // The line holds platform, posId, price and requestId; discount is not written.
        record("loadSuccess " + platform + " " + posId + " " + price + " " + requestId);
    }

    public static void reportLoadTime(Context context, String posId, int discount, String requestId, long ms) {
        record("loadTime " + posId + " " + ms + " " + requestId);
    }

    /** Tells the server a reward was earned, so the app's server can check it. */
    public void reportReward(Context context, long timeSec, String posId, String userId, String extra, String requestId,
            String sign) {
        record("reward " + posId + " " + userId + " " + requestId + " " + sign);
    }

    public static void reportShow(Context context, String scene, String platform, String posId, int price,
            int discount, String userId, String requestId) {
        record("show " + scene + " " + platform + " " + posId + " " + price + " " + requestId);
    }

    public static void reportClick(Context context, String scene, String platform, String posId, int price,
            int discount, String userId, String requestId) {
        record("click " + scene + " " + platform + " " + posId + " " + price + " " + requestId);
    }

    /** Records a report; reports are not the SDK's log, so setLogEnabled leaves them on. */
    private static void record(String line) {
        Log.d("CJ-report", line);
    }
}
