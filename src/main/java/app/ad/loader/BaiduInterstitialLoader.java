/*
 * A Runnable for one baidu interstitial source of an InterstitialHost load. run gets or creates
 * the slot's BdBannerEntry in host.baiduAds, refreshes its settings and starts the load. The
 * load's results go to loadCallback, and the ad's events go to host.callback.
 */
package app.ad.loader;

import core.AdLoadCallback;
import adloader.InterstitialHost;
import app.ads.BdBannerEntry;

public class BaiduInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final String extra;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // An entry is created only when the slot has none, so bidding comes from the first load.
        // Min eCPM, extra and bid floor are reapplied on every run.
        if (this.host.baiduAds.get(slotId) == null) {
            this.host.baiduAds.put(slotId, new BdBannerEntry().setBidding(this.bidding));
        }
        BdBannerEntry entry = this.host.baiduAds.get(slotId).setDiscount(this.host.discount).setToken(extra).setPrice(bidFloor);
        // context, requestId, tag and callback are read from the host when run executes, not when
        // the task is built.
        InterstitialHost host = this.host;
        entry.loadInterstitial(host.context, slotId, host.requestId, host.tag, host.callback, loadCallback);
    }

    public BaiduInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, String extra, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.extra = extra;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
