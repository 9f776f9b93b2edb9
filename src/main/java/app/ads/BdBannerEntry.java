package app.ads;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;

import tracking.AdLogger;

/** Per-slot state of a Baidu ad, and the start of the Baidu SDK. */
public class BdBannerEntry {
    public void init(Context context, String appId) {
        new BDAdConfig.Builder().setAppsid(appId).build(context).init();
        AdLogger.log("init-bd", "version-" + AdSettings.getSDKVersion());
    }

    public void checkVersion() {
        AdLogger.logEvent("code-bd", "version-" + AdSettings.getSDKVersion());
    }
}
