// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adnetwork.Inventory;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private int ecpm = -1;

    /**
     * timeoutMs is ignored here, so a fetch never times out; the real SDK uses it as the fetch
     * timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int timeoutMs) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Inventory.load("gdt", posId, () -> listener.onNoAD(new AdError(5004, "no fill")), price -> {
            ecpm = price;
            listener.onADLoaded(System.currentTimeMillis() + 1800000);
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(Inventory.placeholder(container.getContext(), "gdt", "splash", () -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, () -> {
            container.removeAllViews();
            listener.onADDismissed();
        }));
    }

    public int getECPM() {
        return ecpm;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
