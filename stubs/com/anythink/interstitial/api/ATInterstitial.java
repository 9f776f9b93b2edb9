// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import adnetwork.Inventory;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo info;

    public ATInterstitial(android.content.Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Inventory.load("tk", placementId, () -> listener.onInterstitialAdLoadFail(new AdError("4001", "no fill")), price -> {
            info = new ATAdInfo(price / 100.0, "CNY");
            listener.onInterstitialAdLoaded();
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /**
     * Nothing here checks that a load has filled, so a placeholder ad still shows, with a null
     * info, when load never succeeded; the real TopOn SDK shows only an ad that has finished
     * loading.
     */
    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "tk", "interstitial", () -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        }, () -> listener.onInterstitialAdClicked(info), () -> {
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
