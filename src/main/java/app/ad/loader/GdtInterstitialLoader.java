/*
 * Starts one GDT unified interstitial request for a slot of an InterstitialHost. It gets or
 * creates the slot's MultiAdHolder in the host's gdtAds map, fills it from the host (mute,
 * discount, request id) and the bid floor, and logs the load. Loading goes ahead only when the
 * host context is an Activity. Then a 3 s delayed message is posted, the request is reported, and
 * a UnifiedInterstitialAD is built and loaded with a GdtInterstitialListener. Any other context
 * ends in a reported load failure and an immediate onError.
 */
package app.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.GdtInterstitialListener;
import app.ads.MultiAdHolder;
import util.LogUtil;

public class GdtInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A holder is created only when the slot has none, so biddingEnabled comes from the first
        // run for this slot and later runs reuse the same holder.
        if (this.host.gdtAds.get(this.slotId) == null) {
            Map<String, MultiAdHolder> gdtAds = this.host.gdtAds;
            String key = this.slotId;
            MultiAdHolder created = new MultiAdHolder();
            created.biddingEnabled = this.bidding;
            gdtAds.put(key, created);
        }
        MultiAdHolder holder = this.host.gdtAds.get(this.slotId);
        InterstitialHost host = this.host;
        holder.mute = host.mute;
        holder.discount = host.discount;
        holder.floorPrice = this.bidFloor;
        Context context = host.context;
        String slotId = this.slotId;
        String appId = host.requestId;
        String tag = host.tag;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = this.loadCallback;
        holder.listener = loadCallback;
        holder.slotName = appId;
        holder.adType = 3;
        holder.logTag = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");
        LogUtil.logLoad("gdt-", slotId, holder.biddingEnabled ? LogUtil.join(action, "-bidding") : action);
        // the GDT interstitial needs an Activity
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The message comes from timeoutMessage with the holder's timedOutMap and false, and
            // its obj then carries the slot id before it is queued for 3 s.
            Message message = LogUtil.timeoutMessage(false, holder.timedOutMap, slotId);
            message.obj = slotId;
            holder.timeoutHandler.sendMessageDelayed(message, 3000L);
            AdReporter.reportRequest("gdt", slotId, appId);
            (holder.interstitialAdAlt = new UnifiedInterstitialAD(activity, slotId, new GdtInterstitialListener(holder, slotId, appId, loadCallback, context, tag, interstitialCallback))).loadAD();
        } else {
            // Without an Activity, no delayed message is posted and no request is reported; the
            // failure is reported and logged with a fixed message instead.
            AdReporter.reportLoadFail("gdt", slotId, appId, "context\u4e0d\u5c5e\u4e8eActivity");
            LogUtil.logConcat("gdt-", slotId, "-context\u4e0d\u5c5e\u4e8eActivity", holder.logTag);
            // A null loadCallback is allowed; the failure is then only reported and logged, and
            // the caller gets no onError.
            if (loadCallback != null) {
                loadCallback.onError("gdt", slotId);
            }
        }
    }

    public GdtInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
