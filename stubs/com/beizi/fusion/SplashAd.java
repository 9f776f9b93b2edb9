// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adnetwork.Inventory;

public class SplashAd {
    private final String adUnitId;
    private final AdListener listener;
    private int ecpm = -1;

    /**
     * Ignores timeoutMs and skipView, which the SDK uses as load time limit and skip button.
     */
    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeoutMs) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        Inventory.load("as", adUnitId, () -> listener.c(3), price -> {
            ecpm = price;
            listener.d();
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        container.addView(Inventory.placeholder(container.getContext(), "as", "splash", listener::e, listener::a, () -> {
            container.removeAllViews();
            listener.b();
        }));
    }
}
