/*
 * Runs one interstitial load for an InterstitialHost on whatever thread executes it. It creates
 * the host's SupplyLoadController on first use, then passes the host's context, request id, tag
 * and callback, plus this task's loadCallback, to loadInterstitial.
 */
package app.ad.loader;

import core.AdLoadCallback;
import adloader.InterstitialHost;
import adsource.SupplyLoadController;

public class SupplyInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        InterstitialHost host = this.host;
        // The supply loader is created once and reused by later runs on the same host.
        if (host.supplyLoader == null) {
            host.supplyLoader = new SupplyLoadController();
        }
        InterstitialHost current = this.host;
        current.supplyLoader.loadInterstitial(current.context, current.requestId, current.tag, current.callback, loadCallback);
    }

    public SupplyInterstitialLoader(InterstitialHost host, AdLoadCallback loadCallback) {
        this.host = host;
        this.loadCallback = loadCallback;
    }
}
