/*
 * Prepares one ZY splash request for a slot of a SplashHost. It always puts a new AdLoadRequest
 * into the host's zySplashAds map, replacing any earlier one, and fills it from the host and the
 * bid floor. It then logs the load, clears loadFinished, posts a 3 s delayed message and reports
 * the request. Last, it constructs a ZySplashAd whose ZyInterstitialListener holds the splash
 * callback, and stores it in the holder. This method calls no load method on that ad.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.SplashHost;
import app.ads.AdLoadRequest;
import app.ads.ZyInterstitialListener;
import util.LogUtil;
import zyad.ZySplashAd;

public class ZySplashLoader implements Runnable {
    public final SplashHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // Each run replaces the slot's entry with a fresh holder, so the bidding flag always comes
        // from this run and earlier state for the slot is dropped.
        Map<String, AdLoadRequest> map = this.host.zySplashAds;
        String key = this.slotId;
        AdLoadRequest created = new AdLoadRequest();
        created.biddingEnabled = this.bidding;
        map.put(key, created);
        AdLoadRequest holder = this.host.zySplashAds.get(this.slotId);
        SplashHost host = this.host;
        holder.discountRate = host.discount;
        holder.price = bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String slotId = this.slotId;
        String appId = host.requestId;
        SplashAdCallback splashCallback = host.splashCallback;
        AdLoadCallback loadCallback = holder.loadCallback = this.loadCallback;
        holder.slotId = appId;
        // Splash uses adType 1 and the log tag splash, where the ZY interstitial loader sets 3 and
        // interstitial.
        holder.adType = 1;
        holder.logTag = "splash";
        String action = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");
        LogUtil.logLoad("zy-", slotId, holder.biddingEnabled ? LogUtil.join(action, "-bidding") : action);
        // loadFinished starts false on the new holder before the delayed message is queued.
        holder.loadFinished = false;
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slotId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("zy", slotId, appId);
        holder.splashAd = new ZySplashAd(context, slotId, new ZyInterstitialListener(holder, slotId, appId, loadCallback, context, tag, splashCallback));
    }

    public ZySplashLoader(SplashHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
