package app.ad.sdk;

import tracking.AdLogger;

/** A zy reward ad; its price and the bidding outcome notices go to the zy engine. */
public class BidAdInfo {
    public String slotId;
    public int ecpm;

    public int getEcpm() {
        return ecpm;
    }

    public void notifyWin(int price) {
        AdLogger.log("zy", "reward " + slotId + " win " + price);
    }

    public void notifyLoss(int price, String code, String winner) {
        AdLogger.log("zy", "reward " + slotId + " loss " + price + " " + code + " " + winner);
    }
}
