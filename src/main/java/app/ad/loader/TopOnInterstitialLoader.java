/*
 * Starts one TopOn interstitial request for a slot of an InterstitialHost. It gets or creates the
 * slot's AdSlotHolder in the host's anythinkAds map, copies the discount and bid floor into it,
 * and stores the load callback and request id. It then logs the load, keeping logLoad's result in
 * done, posts a 3 s delayed message to the holder's handler and reports the request. It then
 * builds an ATInterstitial with an AnythinkInterstitialListener and calls load on it.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import com.anythink.interstitial.api.ATInterstitial;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.AdSlotHolder;
import app.ads.AnythinkInterstitialListener;
import util.LogUtil;

public class TopOnInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A holder is created only when the slot has none, so the bidding flag is set once per
        // slot and later runs reuse the same holder.
        if (this.host.anythinkAds.get(this.slotId) == null) {
            Map<String, AdSlotHolder> map = this.host.anythinkAds;
            String key = this.slotId;
            AdSlotHolder created = new AdSlotHolder();
            created.bidding = this.bidding;
            map.put(key, created);
        }
        AdSlotHolder holder = this.host.anythinkAds.get(this.slotId);
        InterstitialHost host = this.host;
        holder.discount = host.discount;
        holder.ecpm = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String appId = host.requestId;
        String slotId = this.slotId;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = holder.callback = this.loadCallback;
        holder.requestId = appId;
        // The holder's slotId holds the text interstitial, which builds the log action below. The
        // real slot id is used for logging, the message, reporting and the ATInterstitial.
        holder.slotId = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), holder.slotId, "-load");
        // done is set from logLoad's result, called with false, before the delayed message is
        // queued.
        holder.done = LogUtil.logLoad("tk-", slotId, holder.bidding ? LogUtil.join(action, "-bidding") : action, false);
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slotId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("tk", slotId, appId);
        (holder.interstitialAd = new ATInterstitial(context, slotId)).setAdListener(new AnythinkInterstitialListener(holder, slotId, appId, loadCallback, interstitialCallback, context, tag));
        // load is called only after setAdListener, so the listener is attached before the request
        // starts.
        holder.interstitialAd.load();
    }

    public TopOnInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
