// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt). Starting it records the
// config; ads fill from adnetwork.Inventory.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "appId is empty");
            return;
        }
        Log.i("TTAdSdk", "started appId=" + config.appId + " mediation=" + config.useMediation);
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
