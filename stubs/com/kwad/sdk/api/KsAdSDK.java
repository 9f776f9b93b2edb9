// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads come from the stand-in inventory.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static String appId;
    private static boolean personalRecommend = true;
    static KsLoadManager loadManager;

    public static String getAppId() {
        return appId;
    }

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
        Log.i("KsAdSDK", "init appId=" + appId + " canReadLocation=" + config.customController.canReadLocation());
    }

    public static void start() {
        Log.i("KsAdSDK", "started appId=" + appId);
    }

    public static String getSDKVersion() {
        return "3.3.stub";
    }

    public static void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
