/*
 * Starts one ZY interstitial request for a slot of an InterstitialHost. It gets or creates the
 * slot's AdLoadRequest in the host's zyAds map, copies the discount and bid floor into it, and
 * stores the load callback and request id. It then logs the load, clears loadFinished, posts a 3 s
 * delayed message to the holder's handler and reports the request. Last, it builds a
 * ZyInterstitialAd with a ZyInterstitialAdListener, marks it for preload and loads it.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.AdLoadRequest;
import adsource.ZyInterstitialAdListener;
import util.LogUtil;
import zyad.ZyInterstitialAd;

public class ZyInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A holder is created only when the slot has none, so biddingEnabled is fixed by the first
        // run for a slot.
        if (this.host.zyAds.get(slotId) == null) {
            Map<String, AdLoadRequest> map = this.host.zyAds;
            String key = slotId;
            AdLoadRequest created = new AdLoadRequest();
            created.biddingEnabled = this.bidding;
            map.put(key, created);
        }
        AdLoadRequest holder = this.host.zyAds.get(slotId);
        InterstitialHost host = this.host;
        holder.discountRate = host.discount;
        holder.price = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String slot = slotId;
        String appId = host.requestId;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = holder.loadCallback = this.loadCallback;
        // The holder's slotId receives the host's request id; the slot id itself travels as slot.
        holder.slotId = appId;
        holder.adType = 3;
        holder.logTag = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");
        LogUtil.logLoad("zy-", slot, holder.biddingEnabled ? LogUtil.join(action, "-bidding") : action);
        // loadFinished is set false before the delayed message is posted, so a value left on this
        // reused holder by an earlier load is cleared.
        holder.loadFinished = false;
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slot;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("zy", slot, appId);
        (holder.interstitialAd = new ZyInterstitialAd(context, slot, new ZyInterstitialAdListener(holder, slot, appId, loadCallback, context, tag, interstitialCallback))).setPreload(true);
        // setPreload is applied before loadAd, and both act on the same ZyInterstitialAd stored in
        // the holder.
        holder.interstitialAd.loadAd();
    }

    public ZyInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
