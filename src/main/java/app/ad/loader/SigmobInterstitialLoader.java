/*
 * Starts one Sigmob interstitial request for a slot of an InterstitialHost. It gets or creates the
 * slot's SigmobBiddingManager in the host's sigmobAds map, copies the discount and bid floor into
 * it, resets it, and sets the error callback, report tag and source. It then logs the load, posts
 * a 3 s delayed message to the manager's handler and reports the request. Finally it builds a
 * WindNewInterstitialAd with a SigmobInterstitialListener, sets a bid floor when bidding is on,
 * and loads it.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobInterstitialListener;
import util.LogUtil;

public class SigmobInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A manager is created only when the slot has none, so biddingEnabled comes from the first
        // run for this slot and is what the floor check below reads.
        if (this.host.sigmobAds.get(this.slotId) == null) {
            Map<String, SigmobBiddingManager> sigmobAds = this.host.sigmobAds;
            String key = this.slotId;
            SigmobBiddingManager created = new SigmobBiddingManager();
            created.biddingEnabled = this.bidding;
            sigmobAds.put(key, created);
        }
        SigmobBiddingManager manager = this.host.sigmobAds.get(this.slotId);
        InterstitialHost host = this.host;
        manager.discount = host.discount;
        manager.auctionPrice = this.bidFloor;
        Context context = host.context;
        String appId = host.requestId;
        String slotId = this.slotId;
        String tag = host.tag;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = this.loadCallback;
        // reset runs before the callback, tag, source and trace id are set, so the values set
        // after it are the ones this load uses. discount and auctionPrice are set before reset.
        manager.reset();
        manager.errorCallback = loadCallback;
        manager.reportTag = appId;
        manager.biddingSource = 3;
        // traceId holds the text interstitial, which also builds the logged action on the next
        // line.
        manager.traceId = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), manager.traceId, "-load");
        LogUtil.logLoad("sig-", slotId, manager.biddingEnabled ? LogUtil.join(action, "-bidding") : action);
        // delayed message for this slot, handled by the manager after 3 s
        Message message = LogUtil.timeoutMessage(false, manager.handledSlots, slotId);
        // The message comes from timeoutMessage with the manager's load states, and its obj is then
        // set to the slot id.
        message.obj = slotId;
        manager.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("sig", slotId, appId);
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(slotId, "", null);
        (manager.interstitialAd = new WindNewInterstitialAd(request)).setWindNewInterstitialAdListener(new SigmobInterstitialListener(manager, slotId, appId, loadCallback, context, tag, interstitialCallback));
        // The floor is passed only for bidding managers: with a bidFloor of 500, 500 is sent when
        // biddingEnabled is true and nothing is sent otherwise.
        if (manager.biddingEnabled) {
            manager.interstitialAd.setBidFloor(manager.auctionPrice);
        }
        // loadAd comes last, after the listener and any floor have been set on the ad.
        manager.interstitialAd.loadAd();
    }

    public SigmobInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
