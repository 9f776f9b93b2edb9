// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

import adnetwork.Inventory;

public class JyInterstitial {
    private final int ecpm;
    private AdInteractionListener listener;
    public Integer winPrice;
    public Integer lossPrice;

    JyInterstitial(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "jy", "interstitial", listener::onAdShow, listener::onAdClicked, listener::onAdClose);
    }

    public void sendWinNotice(int secondPrice) {
        winPrice = secondPrice;
    }

    public void sendLossNotice(int winPrice, String winner) {
        lossPrice = winPrice;
    }
}
