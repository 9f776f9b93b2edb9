// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

import adnetwork.Inventory;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public ATAdInfo getAdInfo() {
        return info;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.addView(Inventory.placeholder(view.getContext(), "tk", "native", () -> eventListener.onAdImpressed(view, info),
                () -> eventListener.onAdClicked(view, info), () -> dislikeListener.onAdCloseButtonClick(view, info)));
    }

    /**
     * Does nothing in this stub, while in the real SDK it binds the given views to the ad to track
     * impressions and clicks.
     */
    public void prepare(ATNativeAdView view, Object prepareInfo) {
    }
}
