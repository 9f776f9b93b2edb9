// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import adnetwork.Inventory;

public class WindSplashAD {
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;
    private final String placementId;
    private final WindSplashADListener listener;
    private Integer ecpm;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.answer(() -> {
            ecpm = Inventory.price("sig", placementId);
            if (ecpm == null) {
                listener.onSplashAdLoadFail(new WindAdError(500422, "no fill"), placementId);
            } else {
                listener.onSplashAdLoadSuccess(placementId);
            }
        });
    }

    public String getEcpm() {
        return ecpm == null ? null : String.valueOf(ecpm);
    }

    public void show(ViewGroup container) {
        container.addView(Inventory.placeholder(container.getContext(), "sig", "splash", () -> listener.onSplashAdShow(placementId),
                () -> listener.onSplashAdClick(placementId), () -> {
                    // Every close reports a skip before the close, whereas the real SDK reports
                    // onSplashAdSkip only when the user skips.
                    container.removeAllViews();
                    listener.onSplashAdSkip(placementId);
                    listener.onSplashAdClose(placementId);
                }));
    }

    /**
     * Win and loss info are only kept in winInfo and lossInfo; the real SDK reports them to its
     * bidding service.
     */
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }
}
