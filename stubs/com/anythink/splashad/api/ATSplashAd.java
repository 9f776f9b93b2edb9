// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import adnetwork.Inventory;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo info;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.load("tk", placementId, () -> listener.onNoAdError(new AdError("4001", "no fill")), price -> {
            info = new ATAdInfo(price / 100.0, "CNY");
            // isTimeout is always false and onAdLoadTimeout is never called here, while the real
            // SDK reports a load that overran its timeout.
            listener.onAdLoaded(false);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(Inventory.placeholder(activity, "tk", "splash", () -> listener.onAdShow(info),
                () -> listener.onAdClick(info), () -> {
                    container.removeAllViews();
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }));
    }
}
