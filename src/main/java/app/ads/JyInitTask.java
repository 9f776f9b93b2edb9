/*
 * Starts the jy SDK with an app id on whatever thread runs it, then logs the SDK version from the
 * holder and the milliseconds the init took.
 */
package app.ads;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.AdSdk;
import tracking.AdLogger;
import util.LogUtil;

/** Starts the jy SDK with its app id, then logs its version and the time spent. */
public class JyInitTask implements Runnable {
    public final JyNativeAdHolder holder;
    public final Context context;
    public final String appId;

    public JyInitTask(JyNativeAdHolder holder, Context context, String appId) {
        this.holder = holder;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        // Times only AdSdk.init: a start of 1000 and an end of 1240 log the version followed by
        // ":240".
        long start = System.currentTimeMillis();
        AdSdk.init(context, appId);
        long end = System.currentTimeMillis();
        AdLogger.log("init-jy", LogUtil.newBuilder("version-").append(holder.getVersion()).append(":").append(end - start).toString());
    }
}
