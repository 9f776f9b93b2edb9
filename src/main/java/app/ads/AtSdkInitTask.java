/*
 * Runs the aggregation SDK setup on whatever thread executes it: init with the app id and key,
 * then start. It then logs the holder's SDK version and the elapsed milliseconds under the tag
 * init-tk.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import tracking.AdLogger;
import util.LogUtil;

public class AtSdkInitTask implements Runnable {

    public final AdSlotHolder sdkHolder;
    public final Context context;
    public final String appId;
    public final String appKey;

    public AtSdkInitTask(AdSlotHolder sdkHolder, Context context, String appId, String appKey) {
        this.sdkHolder = sdkHolder;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        /*
         * 传入AppID和AppKey, 初始化聚合SDK
         */
        ATSDK.init(context, appId, appKey);
        ATSDK.start();
        // The timing covers both init and start, so a start at 1000 ms and an end at 1120 ms logs
        // the version followed by :120.
        long endTime = System.currentTimeMillis();
        AdLogger.log("init-tk", LogUtil.newBuilder("version-").append(sdkHolder.getSdkVersion()).append(":").append(endTime - startTime).toString());
    }
}
