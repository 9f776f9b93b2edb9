// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.beizi.fusion;

import android.content.Context;

import adnetwork.Inventory;

public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;
    private int ecpm = -1;

    /**
     * timeoutMs is ignored here, unlike the real SDK's limit on how long a load may take.
     */
    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeoutMs) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(float width, float height) {
        Inventory.load("as", adUnitId, () -> listener.d(3), price -> {
            ecpm = price;
            listener.e(Inventory.placeholder(context, "as", "native", listener::f, listener::a, listener::b));
        });
    }

    public int getECPM() {
        return ecpm;
    }
}
