// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.sigmob.windad.newInterstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import adnetwork.Inventory;

public class WindNewInterstitialAd {
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private Integer ecpm;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The floor is ignored here, so a fill at any price loads; the real SDK applies it to bidding.
     */
    public void setBidFloor(int bidFloor) {
    }

    public void loadAd() {
        Inventory.answer(() -> {
            ecpm = Inventory.price("sig", placementId);
            if (ecpm == null) {
                listener.onInterstitialAdLoadError(new WindAdError(500422, "no fill"), placementId);
            } else {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    /** The bid price, as a String. */
    public String getEcpm() {
        return ecpm == null ? null : String.valueOf(ecpm);
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "sig", "interstitial", () -> listener.onInterstitialAdShow(placementId),
                () -> listener.onInterstitialAdClicked(placementId), () -> listener.onInterstitialAdClosed(placementId));
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
