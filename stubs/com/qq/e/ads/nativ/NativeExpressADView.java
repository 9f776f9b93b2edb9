// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import adnetwork.Inventory;

public class NativeExpressADView extends FrameLayout {
    private final int ecpm;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, int ecpm, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ecpm = ecpm;
        this.listener = listener;
    }

    public void render() {
        addView(Inventory.placeholder(getContext(), "gdt", "native", () -> listener.onADExposure(this),
                () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
        Inventory.answer(() -> listener.onRenderSuccess(this));
    }

    public int getECPM() {
        return ecpm;
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Win and loss notices are dropped here, unlike the real SDK, which reports them for bidding.
     */
    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
