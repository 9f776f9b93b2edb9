/*
 * Sets up the GDTAdSdk on a Runnable. It first pushes the privacy, install-status and
 * personalization settings from AdConfig through the MultiAdHolder. It then initializes the SDK
 * without starting it, starts it, and logs the outcome under the "init-gdt" tag with the
 * integrated SDK version.
 */
package app.ads;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

import core.AdConfig;
import tracking.AdLogger;
import util.LogUtil;

/**
 * 广点通 SDK 异步初始化任务
 */
public class GdtInitTask implements Runnable {
    public final MultiAdHolder adHolder;
    public final Context context;
    public final String posId;

    public GdtInitTask(MultiAdHolder adHolder, Context context, String posId) {
        this.adHolder = adHolder;
        this.context = context;
        this.posId = posId;
    }

    @Override
    public void run() {
        // Taken before the settings are applied, so the success log reports elapsed milliseconds
        // for the whole run, settings included.
        long start = System.currentTimeMillis();
        this.adHolder.applyPrivacyConsent(AdConfig.limited);
        this.adHolder.setInstallStatusCollection(AdConfig.packageListEnabled);
        this.adHolder.setPersonalizedAd(AdConfig.personalizedDisabled);
        // The settings above are applied before this init and the later start call.
        GDTAdSdk.initWithoutStart(this.context, posId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception exc) {
                AdLogger.log("init-gdt", LogUtil.newBuilder("error-version-").append(SDKStatus.getIntegrationSDKVersion()).toString());
            }

            @Override
            public void onStartSuccess() {
                long end = System.currentTimeMillis();
                AdLogger.log("init-gdt", LogUtil.newBuilder("success-version-").append(SDKStatus.getIntegrationSDKVersion()).append(":").append(end - start).toString());
            }
        });
    }
}
