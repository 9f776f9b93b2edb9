/*
 * Starts one Beizi interstitial request for a slot of an InterstitialHost. It reuses or creates
 * the slot's BeiziAdHolder in the host's beiziAds map and fills it from the host (discount,
 * request id) and from the bid floor. It then logs and reports the request, posts a 3 s delayed
 * message to the holder's timeoutHandler, and builds and loads an InterstitialAd. That ad's
 * BeiziInterstitialListener carries the same context, tag, callbacks and ids. Later runs for the
 * same slot share the same holder object.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import com.beizi.fusion.InterstitialAd;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import tracking.AdLogger;
import app.ads.BeiziAdHolder;
import app.ads.BeiziInterstitialListener;
import util.LogUtil;

public class BeiziInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A holder is created only when the slot has none, so the bidding flag is fixed by the
        // first run for a slot; a later run with a different bidding value keeps the old one.
        if (this.host.beiziAds.get(this.slotId) == null) {
            Map<String, BeiziAdHolder> map = this.host.beiziAds;
            String key = this.slotId;
            BeiziAdHolder created = new BeiziAdHolder();
            created.biddingEnabled = this.bidding;
            map.put(key, created);
        }
        BeiziAdHolder holder = this.host.beiziAds.get(this.slotId);
        InterstitialHost host = this.host;
        holder.discount = host.discount;
        holder.bidPrice = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String slotId = this.slotId;
        String appId = host.requestId;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = this.loadCallback;
        com.beizi.fusion.d.b_2.a();
        // The SDK static call and the assignment of the configured Beizi app id both happen before
        // the InterstitialAd is constructed at the end of this method.
        com.beizi.fusion.d.b_2.a = AdConfig.beiziAppId;
        holder.loadListener = loadCallback;
        holder.sourceName = appId;
        holder.adSlot = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), holder.adSlot, "-load");
        AdLogger.log(holder.biddingEnabled ? LogUtil.join(action, "-bidding") : action, "as-" + slotId);
        AdReporter.reportRequest("as", slotId, appId);
        // timedOut is reset to FALSE before the delayed message is posted, so a value left on this
        // reused holder by an earlier load is cleared for the new request.
        holder.timedOut = Boolean.FALSE;
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slotId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        (holder.interstitialAd = new InterstitialAd(context, slotId, new BeiziInterstitialListener(holder, slotId, appId, loadCallback, context, tag, interstitialCallback), 3000L)).loadAd();
    }

    public BeiziInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
