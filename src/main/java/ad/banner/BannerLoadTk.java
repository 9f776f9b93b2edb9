/*
 * A runnable that loadTk posts to the main handler to request a tk banner. It gets or creates the
 * AdSlotHolder for the channel id and copies discount, price and request id into it. It then arms
 * a 3000 ms timeout message and builds an ATBannerView sized from the loader's width and height,
 * with an AnythinkBannerListener that receives the pool callback and loader.adListener. show()
 * later adds that view to the container.
 */
package ad.banner;

import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

import app.ads.AdSlotHolder;
import app.ads.AnythinkBannerListener;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BannerLoadTk implements Runnable {
    public final BannerAdLoader loader;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        // bidding is set only when the holder is first created.
        if (loader.tkEntries.get(posId) == null) {
            AdSlotHolder newHolder = new AdSlotHolder();
            newHolder.bidding = bidding;
            loader.tkEntries.put(posId, newHolder);
        }
        AdSlotHolder holder = loader.tkEntries.get(posId);
        holder.discount = loader.discount;
        holder.ecpm = sort;
        Activity activity = loader.activity;
        String pIaId = loader.posId;
        String rId = loader.requestId;
        String cId = posId;
        int width = loader.width;
        int height = loader.height;
        AdListener listener2 = loader.adListener;
        AdLoadCallback callback1 = callback;
        AdReporter.reportRequest("tk", cId, rId);
        holder.callback = callback1;
        holder.requestId = rId;
        // slotId holds the fixed "banner" tag, which also starts the log label.
        holder.slotId = "banner";
        String adLabel = LogUtil.concat(new StringBuilder(), holder.slotId, "-load");//渠道-位置-类型-action
        holder.done = LogUtil.logLoad("tk-", cId, holder.bidding ? LogUtil.join(adLabel, "-bidding") : adLabel, false);
        Message message = new Message();
        message.obj = cId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        holder.bannerView = new ATBannerView(activity);
        holder.bannerView.setPlacementId(cId);//广告位id

        // A height of 0 is derived from the width at a 6.4 ratio. Example: a width of 640 gives a
        // height of 100.
        int h;
        if (height == 0)
            h = (int) (width / 6.4f);
        else h = height;
        // Width and height are used directly as layout pixels, while loadGmCsj first passes them
        // through RewardUtil.dpToPx.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, h);//设置广告宽高
        holder.bannerView.setLayoutParams(params);//设置广告宽高
        holder.bannerView.setBannerAdListener(new AnythinkBannerListener(holder, cId, rId, callback1, listener2, activity, pIaId));
        holder.bannerView.loadAd();//请求广告数据
    }

    public BannerLoadTk(BannerAdLoader loader, String posId, boolean bidding, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }
}
