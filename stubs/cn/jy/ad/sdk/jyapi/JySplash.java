// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.view.ViewGroup;

import adnetwork.Inventory;

public class JySplash extends JyAd<JySplash.AdInteractionListener> {
    JySplash(int ecpm) {
        super(ecpm);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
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
