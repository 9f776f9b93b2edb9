// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.nativ;

import android.widget.FrameLayout;

import java.util.Map;

public interface NativeUnifiedADData {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);

    int getECPM();

    void setNativeAdEventListener(NativeADEventListener listener);

    /** Shows the ad's material in container; exposure and clicks reach the event listener. */
    void bindAdToView(FrameLayout container);
}
