// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "6.1.stub";
    }
}
