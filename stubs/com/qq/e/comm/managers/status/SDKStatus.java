// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /**
     * Fixed string in this stub; the real call reports the integrated SDK version.
     */
    public static String getIntegrationSDKVersion() {
        return "4.5.stub";
    }
}
