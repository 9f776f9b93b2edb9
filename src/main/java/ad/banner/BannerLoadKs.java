/*
 * A runnable that loadKs posts to the main handler to request a ks feed-style ad for the banner
 * slot. It gets or creates the KsAdController for the channel id, initialises the ks SDK through
 * it, and copies discount, price and ids. It then arms a 3000 ms timeout and loads one ad through
 * KsAdSDK, with a KsFeedListener that receives the pool callback and loader.adListener.
 */
package ad.banner;

import android.app.Activity;
import android.os.Message;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import app.ads.KsAdController;
import app.ads.KsFeedListener;
import listener.AdListener;
import tracking.AdLogger;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BannerLoadKs implements Runnable {
    public final BannerAdLoader loader;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        // bidding is fixed when the controller is first created.
        if (loader.ksEntries.get(posId) == null) {
            KsAdController newHolder = new KsAdController();
            newHolder.bidding = bidding;
            loader.ksEntries.put(posId, newHolder);
        }
        KsAdController holder = loader.ksEntries.get(posId);

        holder.discountRate = loader.discount;
        holder.ecpm = sort;
        Activity activity = loader.activity;
        String pIaId = loader.posId;
        String rId = loader.requestId;
        String cId = posId;
        int width = loader.width;
        int height = loader.height;
        AdListener listener2 = loader.adListener;
        AdLoadCallback callback1 = callback;
        // initSdk runs on every load, before any ks SDK call.
        holder.initSdk(activity, AdConfig.ksAppId);
        holder.callback = callback1;
        holder.contentId = cId;
        // slotId holds the request id and contentId holds the channel id.
        holder.slotId = rId;
        holder.adType = 2;
        holder.logTag = "banner";
        String adLabel = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");//渠道-位置-类型-action
        AdLogger.log(holder.bidding ? LogUtil.join(adLabel, "-bidding") : adLabel, "ks-" + cId);//日志
        AdReporter.reportRequest("ks", cId, rId);
        Message timeoutMsg = LogUtil.timeoutMessage(false, holder.loadedFlags, cId);
        timeoutMsg.obj = cId;
        holder.timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
        // The channel id must parse as a long; otherwise Long.valueOf throws NumberFormatException
        // on the main thread.
        KsScene.Builder scene = new KsScene.Builder(Long.valueOf(cId));
        // A width or height of 0 is left unset in the scene.
        if (width != 0)
            scene.width(width);
        if (height != 0)
            scene.height(height);
        KsScene finalScene = scene.adNum(1)
                .build(); //请求的广告条数
        KsAdSDK.getLoadManager().loadConfigFeedAd(finalScene, new KsFeedListener(holder, cId, rId, callback1, activity, pIaId, listener2));
    }

    public BannerLoadKs(BannerAdLoader loader, String posId, boolean bidding, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }
}
