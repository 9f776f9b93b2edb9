// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads come from the stand-in inventory.
package com.beizi.fusion;

import android.content.Context;
import android.util.Log;

public class BeiZis {
    private static String appId;
    private static boolean supportPersonalized = true;

    public static void init(Context context, String appId) {
        BeiZis.appId = appId;
        Log.i("BeiZis", "started appId=" + appId);
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    /**
     * Returns a fixed string here, not the real SDK's version.
     */
    public static String getSdkVersion() {
        return "4.9.stub";
    }
}
