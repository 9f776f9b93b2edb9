/*
 * A runnable that loadJy posts to the main handler to request a jy banner. It gets or creates the
 * JyNativeAdHolder for the channel id and copies the loader's discount, price, request id and
 * activity into it. It then arms a 3000 ms timeout message and asks the jy SDK for a banner, with
 * a JyBannerListener that receives the pool callback and loader.adListener.
 */
package ad.banner;

import android.app.Activity;
import android.os.Message;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

import ads.JyBannerListener;
import app.ads.JyNativeAdHolder;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BannerLoadJy implements Runnable {
    public final BannerAdLoader loader;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        // bidding is set only on first creation, and later loads for the same id reuse the holder.
        if (loader.jyEntries.get(posId) == null) {
            JyNativeAdHolder newHolder = new JyNativeAdHolder();
            newHolder.bidding = bidding;
            loader.jyEntries.put(posId, newHolder);
        }
        JyNativeAdHolder holder = loader.jyEntries.get(posId);
        holder.discount = loader.discount;
        holder.ecpm = sort;
        Activity activity = loader.activity;
        String pId = loader.posId;
        String rId = loader.requestId;
        String cId = posId;
        AdListener listener2 = loader.adListener;
        // The pool callback is stored on the holder and is also passed to the listener.
        AdLoadCallback callback1 = holder.callback = callback;
        holder.requestId = rId;
        holder.context = activity;
        holder.adType = 2;
        holder.logTag = "banner";
        String adLabel = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");//渠道-位置-类型-action
        holder.loaded = LogUtil.logLoad("jy-", cId, holder.bidding ? LogUtil.join(adLabel, "-bidding") : adLabel, false);
        // The timeout message is a plain Message carrying only the id, while the gdt and ks paths
        // build theirs through LogUtil.timeoutMessage.
        Message timeoutMsg = new Message();
        timeoutMsg.obj = cId;
        holder.timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
        // adNative is created from the holder's context, which is set above to the loader's
        // activity.
        holder.adNative = AdSdk.getAdManager().createAdNative(holder.context);
        AdCode adCode = new AdCode.Builder()
                .setCodeId(cId)//广告位id
                .build();
        AdReporter.reportRequest("jy", cId, rId);
        holder.adNative.loadBannerAd(adCode, new JyBannerListener(holder, cId, rId, callback1, listener2, activity, pId));
    }

    public BannerLoadJy(BannerAdLoader loader, String posId, boolean bidding, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }
}
