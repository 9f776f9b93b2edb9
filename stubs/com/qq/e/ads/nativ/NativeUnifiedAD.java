// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

import adnetwork.Inventory;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * count is ignored: this stub always delivers exactly one ad, while the real SDK can return up
     * to count ads.
     */
    public void loadData(int count) {
        Inventory.load("gdt", posId, () -> listener.onNoAD(new AdError(5004, "no fill")),
                price -> listener.onADLoaded(List.of(new Data(price))));
    }

    static final class Data implements NativeUnifiedADData {
        private final int ecpm;
        private NativeADEventListener listener;

        Data(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindAdToView(FrameLayout container) {
            container.addView(Inventory.placeholder(container.getContext(), "gdt", "native", listener::onADExposed,
                    listener::onADClicked, null));
        }

        @Override
        public void sendWinNotification(Map<String, Object> info) {
        }

        @Override
        public void sendLossNotification(Map<String, Object> info) {
        }
    }
}
