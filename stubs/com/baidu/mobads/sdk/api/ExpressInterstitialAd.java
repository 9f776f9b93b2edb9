// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adnetwork.Inventory;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private Integer ecpm;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public interface ExpressInterstitialListener {
        void onADLoaded();

        void onNoAd(int code, String msg);

        void onADExposed();

        void onAdClick();

        void onAdClose();
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Inventory.answer(() -> {
            ecpm = Inventory.price("bd", adPlaceId);
            if (ecpm == null) {
                listener.onNoAd(1040001, "no fill");
            } else {
                listener.onADLoaded();
            }
        });
    }

    public String getECPMLevel() {
        return ecpm == null ? "" : String.valueOf(ecpm);
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "bd", "interstitial", listener::onADExposed, listener::onAdClick, listener::onAdClose);
    }
}
