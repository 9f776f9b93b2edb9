// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import adnetwork.Inventory;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.load("tk", placementId, () -> listener.onBannerFailed(new AdError("4001", "no fill")), price -> {
            info = new ATAdInfo(price / 100.0, "CNY");
            removeAllViews();
            addView(Inventory.placeholder(getContext(), "tk", "banner", () -> listener.onBannerShow(info),
                    () -> listener.onBannerClicked(info), () -> {
                        removeAllViews();
                        listener.onBannerClose(info);
                    }));
            listener.onBannerLoaded();
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    public void destroy() {
        removeAllViews();
    }
}
