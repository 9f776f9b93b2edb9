// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adnetwork.Inventory;

public class JyBanner {
    private final int ecpm;
    private final View view;
    private AdInteractionListener listener;
    public Integer winPrice;
    public Integer lossPrice;

    JyBanner(Context context, int ecpm) {
        this.ecpm = ecpm;
        view = Inventory.placeholder(context, "jy", "banner", () -> listener.onAdShow(), () -> listener.onAdClicked(),
                this::close);
    }

    private void close() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onAdClose();
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public int getEcpm() {
        return ecpm;
    }

    public View getAdView() {
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void sendWinNotice(int secondPrice) {
        winPrice = secondPrice;
    }

    public void sendLossNotice(int winPrice, String winner) {
        lossPrice = winPrice;
    }
}
