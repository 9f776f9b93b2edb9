package app.ads;

import cn.jy.ad.sdk.jyapi.AdSdk;

/** Per-slot state of a jy ad. */
public class JyNativeAdHolder {
    public String getVersion() {
        return AdSdk.getSdkVersion();
    }
}
