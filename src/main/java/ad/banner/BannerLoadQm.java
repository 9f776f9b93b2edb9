/*
 * A runnable that loadQm posts to the main handler to request a qm ad. It gets or creates the
 * MultiAdController for the channel id and fills it with the loader's discount, price, ids, size
 * and adListener. It then arms a 3000 ms timeout message and sends an ad request whose
 * QmSimpleAdListener reports to the pool callback. show() later binds this same controller to the
 * container.
 */
package ad.banner;

import android.app.Activity;
import android.os.Message;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;

import app.ads.MultiAdController;
import app.ads.QmSimpleAdListener;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BannerLoadQm implements Runnable {
    public final BannerAdLoader loader;
    public final boolean bidding;
    public final AdLoadCallback callback;
    public final String posId;
    public final int sort;

    @Override
    public void run() {
        if (loader.qmEntries.get(posId) == null) {
            MultiAdController newEntry = new MultiAdController();
            // enabled holds the bidding flag and is set only when the controller is first created.
            newEntry.enabled = bidding;
            loader.qmEntries.put(posId, newEntry);
        }
        MultiAdController entry = loader.qmEntries.get(posId);
        entry.discount = loader.discount;
        entry.ecpm = sort;
        Activity activity = loader.activity;
        String pIaId = loader.posId;
        String rId = loader.requestId;
        String cId = posId;
        int w = loader.width;
        int h = loader.height;
        AdListener listener2 = loader.adListener;
        AdLoadCallback callback1 = callback;
        entry.placementId = cId;
        // The loader's adListener is stored on the entry rather than passed to QmSimpleAdListener.
        entry.bannerListener = listener2;
        entry.callback = callback1;
        // slotId holds the position id and tag holds the request id.
        entry.slotId = pIaId;
        entry.tag = rId;
        entry.context = activity;
        entry.adStyle = 2;
        entry.logTag = "banner";
        entry.width = w;
        entry.height = h;
        String adLabel = LogUtil.concat(new StringBuilder(), entry.logTag, "-load");//渠道-位置-类型-action
        entry.timedOut = LogUtil.logLoad("qm-", cId, entry.enabled ? LogUtil.join(adLabel, "-bidding") : adLabel, false);//日志
        Message timeoutMsg = new Message();
        timeoutMsg.obj = cId;
        entry.timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
        AdReporter.reportRequest("qm", cId, rId);
        entry.statusCode = "101";
        entry.adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam feedAdRequestParam = new AdRequestParam.Builder()
                .adslotID(cId)
                .adType(3)
                .adLoadListener(new QmSimpleAdListener(entry, cId, rId, callback1)) //回调
                .build();
        IMultiAdRequest adRequest = entry.adRequest;
        // If no request object was created, the load fails at once. The entry is marked timedOut,
        // the failure is reported, and callback.onError is called with the platform and id, which
        // lowers the pending count so the pool can move on.
        if (adRequest != null) {
            adRequest.invokeADV(feedAdRequestParam);
        } else {
            entry.timedOut = true;
            AdReporter.reportLoadFail("qm", cId, rId, "IMultiAdRequest=null");
            LogUtil.logConcat("qm-", cId, "-IMultiAdRequest=null", entry.logTag);
            callback1.onError("qm", cId);
        }
    }

    public BannerLoadQm(BannerAdLoader loader, String posId, boolean bidding, int sort, AdLoadCallback callback) {
        this.loader = loader;
        this.posId = posId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }
}
