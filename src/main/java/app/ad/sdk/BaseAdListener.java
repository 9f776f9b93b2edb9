/*
 * Callbacks one zy ad sends to its owner; RewardVideoAd adapts them to RewardVideoListener,
 * ignores the price and acts on onVerify only when it is true.
 */
package app.ad.sdk;

/**
 * Events of one zy ad: load result, the price it bids, show, click and close; onVerify tells
 * whether the ad passed the engine's check (a reward video's: that it played through).
 */
public interface BaseAdListener {
    void onAdLoaded();

    void onError(int code);

    void onReceivePrice(long price);

    void onShow();

    void onAdClicked();

    void onAdClosed();

    void onVerify(boolean verified);
}
