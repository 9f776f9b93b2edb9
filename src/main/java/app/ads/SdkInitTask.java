/*
 * A Runnable that hands the app id and an AdInfo to AdManager.loadAd, then logs, under the init-zy
 * tag, the provider's version and how long that call took. The AdInfo answers its source and
 * validity from AdConfig each time it is asked.
 */
package app.ads;

import android.content.Context;

import app.ad.sdk.AdInfo;
import app.ad.sdk.AdManager;
import core.AdConfig;
import tracking.AdLogger;
import util.LogUtil;

public class SdkInitTask implements Runnable {
    public final AdLoadRequest provider;
    public final Context context;
    public final String appId;

    public SdkInitTask(AdLoadRequest provider, Context context, String appId) {
        this.provider = provider;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        // Measures only until loadAd returns; for example, a start of 1000 and an end of 1350 log
        // version-<version>:350.
        long start = System.currentTimeMillis();
        AdManager.loadAd(context, appId, new AdInfo() {

            @Override
            public String getSource() {
                // The channel is looked up on every call rather than fixed when the task runs.
                return AdConfig.getChannel(context);
            }

            @Override
            public boolean isValid() {
                // This reads limited on each call. While limited is set, the info reports
                // itself as invalid.
                return !AdConfig.limited;
            }
        });
        long end = System.currentTimeMillis();
        AdLogger.log("init-zy", LogUtil.newBuilder("version-").append(provider.getVersion()).append(":").append(end - start).toString());
    }
}
