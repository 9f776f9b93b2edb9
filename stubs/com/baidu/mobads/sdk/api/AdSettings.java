// Stand-in for the Baidu ad SDK (an ad service, not rebuilt).
package com.baidu.mobads.sdk.api;

public class AdSettings {
    /**
     * Returns a fixed string here, not the real SDK's version.
     */
    public static String getSDKVersion() {
        return "9.3.stub";
    }
}
