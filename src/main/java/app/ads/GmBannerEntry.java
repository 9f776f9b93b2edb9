package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import core.AdConfig;
import tracking.AdLogger;

/**
 * Per-slot state of a csj (Pangle) or gm (GroMore) ad, and the start of that SDK; gm is Pangle
 * with mediation on.
 */
public class GmBannerEntry {
    public String sdkCode = AdConfig.ttInited ? "gm" : "csj";

    public void init(Context context, String appId) {
        long start = System.currentTimeMillis();
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useMediation(AdConfig.gmInited).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                AdLogger.log("init-" + sdkCode, "version-" + TTAdSdk.getAdManager().getSDKVersion() + ":"
                        + (System.currentTimeMillis() - start));
            }

            @Override
            public void fail(int code, String msg) {
                AdLogger.log("init-" + sdkCode, "error-" + code + "-" + msg);
            }
        });
    }
}
