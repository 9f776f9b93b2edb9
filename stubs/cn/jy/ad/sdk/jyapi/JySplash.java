// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.view.ViewGroup;

import adnetwork.Inventory;

public class JySplash {
    private final int ecpm;
    private AdInteractionListener listener;

    JySplash(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        container.addView(Inventory.placeholder(container.getContext(), "jy", "splash", () -> {
            listener.onAdShow();
            listener.onAdExposure();
        }, listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdClose();
        }));
    }
}
