// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "6.1.stub";
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}
