/*
 * Initializes the BeiZis SDK with the given key when run, applies the global personalization
 * setting, and logs the SDK version with the elapsed milliseconds under init-as.
 */
package app.ads;

import android.content.Context;

import com.beizi.fusion.BeiZis;

import tracking.AdLogger;
import core.AdConfig;
import util.LogUtil;

public class BeiZisInitTask implements Runnable {
    public final String appKey;
    public final Context context;

    /**
     * The holder argument is not stored; run uses only the key and the context.
     */
    public BeiZisInitTask(BeiziAdHolder beiziAdHolder, String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // AdConfig.beiziAppId is assigned before init, which then reads it back.
        AdConfig.beiziAppId = appKey;
        BeiZis.init(context, AdConfig.beiziAppId);
        // Personalized ads are supported exactly when AdConfig.personalizedDisabled is false, and
        // this is applied after init.
        BeiZis.setSupportPersonalized(!AdConfig.personalizedDisabled);
        long endTime = System.currentTimeMillis();
        AdLogger.log("init-as", LogUtil.newBuilder("version-").append(BeiZis.getSdkVersion()).append(":").append(endTime - startTime).toString());
    }
}
