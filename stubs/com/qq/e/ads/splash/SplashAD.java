// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt).
package com.qq.e.ads.splash;

import java.util.Map;

public class SplashAD {
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public void sendWinNotification(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }
}
