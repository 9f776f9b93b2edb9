// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): starting it records the app id;
// ads fill from adnetwork.Inventory.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static String appId;
    private static final KsLoadManager LOAD_MANAGER = new LoadManager();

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
        Log.i("KsAdSDK", "personalRecommend=" + on);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
