package zyad;

import tracking.AdLogger;

/** A zy splash ad; its price and the bidding outcome notices go to the zy engine. */
public class ZySplashAd {
    public String slotId;
    public int ecpm;

    public int getEcpm() {
        return ecpm;
    }

    public void notifyWin(int price) {
        AdLogger.log("zy", "splash " + slotId + " win " + price);
    }

    public void notifyLoss(int price, String code, String winner) {
        AdLogger.log("zy", "splash " + slotId + " loss " + price + " " + code + " " + winner);
    }
}
