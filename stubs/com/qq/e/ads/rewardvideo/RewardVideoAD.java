// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adnetwork.Inventory;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private int ecpm = -1;

    /**
     * volumeOn is ignored in this stub; in the real SDK it sets whether the video plays with
     * sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Inventory.load("gdt", posId, () -> listener.onError(new AdError(5004, "no fill")), price -> {
            ecpm = price;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAD(Activity activity) {
        Inventory.showFullScreen(activity, "gdt", "reward", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
