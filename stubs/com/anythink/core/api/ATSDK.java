// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads come from the stand-in inventory.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static String appId;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static void start() {
        Log.i("ATSDK", "started appId=" + appId);
    }

    /**
     * Always this fixed string here, where the real SDK reports its own build version.
     */
    public static String getSDKVersionName() {
        return "6.2.stub";
    }
}
