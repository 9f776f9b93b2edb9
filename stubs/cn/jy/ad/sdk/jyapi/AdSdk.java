// Stand-in for the jy ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.util.Log;

public class AdSdk {
    private static String appId;
    private static final JyAdManager MANAGER = new JyAdManager();

    public static void init(Context context, String appId) {
        AdSdk.appId = appId;
        Log.i("JyAdSdk", "started appId=" + appId);
    }

    public static JyAdManager getAdManager() {
        return MANAGER;
    }

    public static String getSdkVersion() {
        return "2.0.stub";
    }
}
