// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adnetwork.Inventory;

public class InterstitialAd {
    private final String adUnitId;
    private final InterstitialAdListener listener;
    private int ecpm = -1;

    /**
     * timeoutMs is ignored here, while the real SDK gives up a load after that many milliseconds.
     */
    public InterstitialAd(Context context, String adUnitId, InterstitialAdListener listener, long timeoutMs) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.load("as", adUnitId, () -> listener.c(3), price -> {
            ecpm = price;
            listener.d();
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAd(Activity activity) {
        Inventory.showFullScreen(activity, "as", "interstitial", listener::e, listener::a, listener::b);
    }
}
