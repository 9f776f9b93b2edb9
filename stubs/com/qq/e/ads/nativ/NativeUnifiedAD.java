// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt).
package com.qq.e.ads.nativ;

import java.util.Map;

public class NativeUnifiedAD {
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public void sendWinNotification(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }
}
