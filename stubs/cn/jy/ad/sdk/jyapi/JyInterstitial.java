// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

import adnetwork.Inventory;

public class JyInterstitial extends JyAd<JyInterstitial.AdInteractionListener> {
    JyInterstitial(int ecpm) {
        super(ecpm);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "jy", "interstitial", listener::onAdShow, listener::onAdClicked, listener::onAdClose);
    }
}
