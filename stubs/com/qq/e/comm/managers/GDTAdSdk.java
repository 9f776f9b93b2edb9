// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads come from the stand-in inventory.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
            return;
        }
        Log.i("GDTAdSdk", "started appId=" + appId);
        listener.onStartSuccess();
    }
}
