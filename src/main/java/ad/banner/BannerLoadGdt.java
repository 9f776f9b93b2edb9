/*
 * A runnable that loadGdt posts to the main handler to request a gdt banner. It gets or creates
 * the MultiAdHolder for the channel id and refreshes its discount and floor price. It then arms a
 * 3000 ms timeout message on the holder's handler and builds a UnifiedBannerView whose
 * GdtBannerListener receives the pool callback and loader.adListener.
 */
package ad.banner;

import android.app.Activity;
import android.os.Message;

import com.qq.e.ads.banner2.UnifiedBannerView;

import app.ads.GdtBannerListener;
import app.ads.MultiAdHolder;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BannerLoadGdt implements Runnable {
    public final BannerAdLoader loader;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        // biddingEnabled is fixed when the holder is first created, and a reused holder keeps its
        // earlier value.
        if (loader.gdtEntries.get(posId) == null) {
            MultiAdHolder newHolder = new MultiAdHolder();
            newHolder.biddingEnabled = bidding;
            loader.gdtEntries.put(posId, newHolder);
        }
        MultiAdHolder holder = loader.gdtEntries.get(posId);
        holder.discount = loader.discount;
        holder.floorPrice = sort;
        Activity activity = loader.activity;
        String pId = loader.posId;
        String rId = loader.requestId;
        String cId = posId;
        AdListener listener2 = loader.adListener;
        AdLoadCallback callback1 = callback;
        AdReporter.reportRequest("gdt", cId, rId);
        holder.listener = callback1;
        // slotName holds the request id, not a slot name.
        holder.slotName = rId;
        holder.adType = 2;
        holder.logTag = "banner";
        String adLabel = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");//渠道-位置-类型-action
        LogUtil.logLoad("gdt-", cId, holder.biddingEnabled ? LogUtil.join(adLabel, "-bidding") : adLabel);//日志
        // The timeout message carries the channel id, so the holder's handler can tell which load
        // it belongs to.
        Message message = LogUtil.timeoutMessage(false, holder.timedOutMap, cId);
        message.obj = cId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        holder.bannerView = new UnifiedBannerView(activity, cId, new GdtBannerListener(holder, cId, rId, callback1, activity, pId, listener2));
        holder.bannerView.loadAD();//加载广告
        // The rotation interval is set to 0 after the load request has been sent.
        holder.bannerView.setRefresh(0);//设置广告轮播时间
    }

    public BannerLoadGdt(BannerAdLoader loader, String posId, boolean bidding, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }
}
