// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

import adnetwork.Inventory;

public class JyRewardVideo {
    private final int ecpm;
    private AdInteractionListener listener;

    JyRewardVideo(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdClicked();

        void onVideoComplete();

        void onReward(String msg);
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "jy", "reward", listener::onAdShow, listener::onAdClicked, () -> {
            listener.onVideoComplete();
            listener.onReward("");
            listener.onAdClose();
        });
    }
}
