// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt).
package com.qq.e.ads.nativ;

import java.util.Map;

public interface NativeUnifiedADData {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
