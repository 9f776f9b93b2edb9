// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void sendWinNotification(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }
}
