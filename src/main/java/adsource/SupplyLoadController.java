/*
 * Holds the SDK's own supply ad for one load and starts its interstitial load. The material loader
 * reports through a SupplyAdSlot that holds this controller and the given AdLoadCallback.
 */
package adsource;

import android.content.Context;

import app.ads.SupplyAdSlot;
import app.supply.reward.SupplyAdLoader;
import core.AdLoadCallback;
import core.AdReporter;
import listener.InterstitialCallback;

/** The SDK's own (supply) ad of one load: its material loader and, for an interstitial, its events. */
public class SupplyLoadController {
    public int level;
    public int priceFloor;
    public SupplyAdLoader loader;
    public InterstitialCallback interstitialCallback;

    public void loadInterstitial(Context context, String requestId, String adKey, InterstitialCallback callback,
            AdLoadCallback loadCallback) {
        // Stored before the load starts, because the SupplyAdSlot receives this controller.
        interstitialCallback = callback;
        AdReporter.reportRequest("sup", "sup", requestId);
        // Each call replaces the previous loader.
        loader = new SupplyAdLoader();
        loader.loadAd(context, adKey, requestId, new SupplyAdSlot(this, context, adKey, requestId, null, loadCallback));
    }
}
