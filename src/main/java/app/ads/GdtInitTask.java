package app.ads;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

import adcore.AdSettings;
import debug.DebugLog;
import util.LogUtil;

/**
 * 广点通 SDK 异步初始化任务
 */
public class GdtInitTask implements Runnable {
    /**
     * Kept for the delayed start callback and the start-time log.
     */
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
        // Captured here so onStartSuccess can log the time from task start to SDK start.
        long start = System.currentTimeMillis();
        // Privacy, install-status and personalization settings are applied before init and start,
        // so the SDK starts with them in place.
        this.adHolder.applyPrivacyConsent(AdSettings.privacyRestricted);
        this.adHolder.setInstallStatusCollection(AdSettings.collectInstallStatus);
        this.adHolder.setPersonalizedAd(AdSettings.personalizedAd);
        GDTAdSdk.initWithoutStart(this.context, posId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception exc) {
                DebugLog.log("init-gdt", LogUtil.builder("error-version-").append(SDKStatus.getIntegrationSDKVersion()).toString());
            }

            @Override
            public void onStartSuccess() {
                long end = System.currentTimeMillis();
                DebugLog.log("init-gdt", LogUtil.builder("success-version-").append(SDKStatus.getIntegrationSDKVersion()).append(":").append(end - start).toString());
            }
        });
    }
}
