// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt).
package com.sigmob.windad.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAd {
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }
}
