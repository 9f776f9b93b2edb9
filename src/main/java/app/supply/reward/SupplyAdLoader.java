/*
 * Fetches one reward-video material for a supply slot and signals load success on the main thread.
 * loadAd registers the listener under the request id in AdRequestStore and posts the request map;
 * a response with code 1 fills an AdMaterial from its data object. Any other code, a JSON parse
 * error or a network failure fills a fixed fallback material instead. Both paths cache the video
 * url through AdCache and send message 1 to the main-thread handler, which reports success and
 * calls the slot's load callback. The listener given to loadAd must be a SupplyAdSlot, because the
 * handler casts it.
 */
package app.supply.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.SupplyAdSlot;
import cache.AdCache;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.HttpCallback;
import tracking.AdLogger;
import model.AdMaterial;
import model.AdRequestStore;

public class SupplyAdLoader {

    /**
     * Material of the latest load, replaced on each response whether it came from the server or
     * the fallback.
     */
    public AdMaterial adData;
    /**
     * Video url placed in the fallback material.
     */
    public String fallbackUrl = "https://v1-lm.adukwai.com/upic/2023/02/18/14/BMjAyMzAyMTgxNDE5NDZfNzA5ODY1ODE0Xzk2NDc4NDE4ODQ0XzJfMw==_b_B37be32fab59e9b1fb0523acae5fa2a45.mp4";
    public String requestId;
    public String adKey;
    public SupplyAdCallback listener;
    public boolean loaded = false;
    public int priceFloor;
    /**
     * Bound to the main looper, so the success report and load callback run on the UI thread
     * whatever thread the HTTP callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Reads the listener field set by loadAd, not the parameter passed to the parse
            // methods; a listener that is not a SupplyAdSlot makes this cast throw.
            SupplyAdSlot adSlot = (SupplyAdSlot) listener;
            // The success report, tagged "sup" with the slot key, is sent before the callback, and
            // the callback is skipped when null.
            AdReporter.reportLoadSuccess("sup", 0, 0, "sup", adSlot.slotKey);
            AdLoadCallback adLoadCallback = adSlot.callback;
            if (adLoadCallback != null) {
                adLoadCallback.onLoadSuccess("sup", "", 0);
            }
        }
    };

    public final void parseAdResponse(Context context, String string, SupplyAdCallback listener) throws JSONException {
        JSONObject response = new JSONObject(string);
        // optInt returns 0 when code is absent, so a missing code also leads to the fallback.
        if (response.optInt("code") == 1) {
            adData = new AdMaterial();
            JSONObject data = response.optJSONObject("data");
            // optString and optInt give an empty string or 0 for a missing key, so absent fields
            // do not throw here.
            adData.appPackage = data.optString("ap");
            adData.downloadUrl = data.optString("d_url");
            adData.setDescription(data.optString("desc"));
            adData.title = data.optString("title");
            adData.type = data.optInt("tp");
            adData.uid = data.optString("uid");
            adData.url = data.optString("url");
            adData.rewardSeconds = data.optInt("ts");
            adData.trackUrl = data.optString("t_url");
            String url = this.adData.url;
            AdCache.get(context.getApplicationContext()).cache(url);
            // Caching is started before success is signalled; the handler does not look at the
            // what value 1.
            handler.sendEmptyMessage(1);
        } else {
            useFallbackAd(context, listener);
        }
    }

    public void useFallbackAd(Context context, SupplyAdCallback listener) {
        // Fixed material with a 5 second reward time; download url and description are not set and
        // keep AdMaterial's defaults.
        adData = new AdMaterial();
        adData.appPackage = "";
        adData.title = "测试";
        adData.type = 0;
        adData.uid = "00000";
        adData.url = fallbackUrl;
        adData.rewardSeconds = 5;
        adData.trackUrl = "https://landing.advertiser.example/mark";

        String url = this.adData.url;
        AdCache.get(context.getApplicationContext()).cache(url);
        handler.sendEmptyMessage(1);
    }

    public void onStep(int step) {
    }

    public void loadAd(Context context, String adKey, String requestId, SupplyAdCallback listener) {

        // The listener is stored by request id before the request goes out; nothing in this class
        // removes the entry.
        AdRequestStore.listeners.put(requestId, listener);

        this.requestId = requestId;
        this.adKey = adKey;
        this.listener = listener;

        // Request body: request id, ad type 5, app id from AdConfig, slot key, and Unix time in
        // seconds, so 1234567890123 ms becomes 1234567890.
        Map<String, Object> dataMap = new HashMap();
        dataMap.put("rid", requestId);
        dataMap.put("adType", 5);
        dataMap.put("appKey", AdConfig.appId);
        dataMap.put("adKey", adKey);
        dataMap.put("timestamp", System.currentTimeMillis() / 1000);

        AdReporter.post(context, "https://api.ad-sdk.example/ad/mat", dataMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                AdLogger.log("sup", s);
                try {
                    // A body that fails to parse as JSON falls back to the fixed material instead
                    // of reporting an error.
                    parseAdResponse(context, s, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    useFallbackAd(context, listener); // 加载兜底广告
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure also takes the fallback path, so the slot is still told the
                // load succeeded.
                useFallbackAd(context, listener); // 加载兜底广告
            }
        });

    }

}
