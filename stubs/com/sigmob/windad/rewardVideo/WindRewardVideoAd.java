// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import adnetwork.Inventory;

public class WindRewardVideoAd {
    private final String placementId;
    private WindRewardVideoAdListener listener;
    private Integer ecpm;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Inventory.answer(() -> {
            ecpm = Inventory.price("sig", placementId);
            if (ecpm == null) {
                listener.onRewardAdLoadError(new WindAdError(500422, "no fill"), placementId);
            } else {
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    public String getEcpm() {
        return ecpm == null ? null : String.valueOf(ecpm);
    }

    public void show(Activity activity) {
        Inventory.showFullScreen(activity, "sig", "reward", () -> listener.onRewardAdPlayStart(placementId),
                () -> listener.onRewardAdClicked(placementId), () -> {
                    // Closing always counts as a full play and grants the reward however soon it
                    // happens; the real SDK rewards only a play that meets its reward condition.
                    listener.onRewardAdPlayEnd(placementId);
                    listener.onRewardAdRewarded(new WindRewardInfo(), placementId);
                    listener.onRewardAdClosed(placementId);
                });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
