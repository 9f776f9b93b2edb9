package zyad;

import tracking.AdLogger;

/** A zy interstitial ad; its price and the bidding outcome notices go to the zy engine. */
public class ZyInterstitialAd {
    public String slotId;
    public int ecpm;

    public int getEcpm() {
        return ecpm;
    }

    public void notifyWin(int price) {
        AdLogger.log("zy", "interstitial " + slotId + " win " + price);
    }

    public void notifyLoss(int price, String code, String winner) {
        AdLogger.log("zy", "interstitial " + slotId + " loss " + price + " " + code + " " + winner);
    }
}
