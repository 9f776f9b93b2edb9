/*
 * Callbacks to the app for one reward video; RewardVideoAd calls all of them except
 * onFocusChanged, and calls onRewarded right after onVideoComplete.
 */
package app.ad.sdk;

/** Events of a zy reward video, the reward among them. */
public interface RewardVideoListener {
    void onFocusChanged(boolean hasWindowFocus);

    void onLoaded();

    void onShown();

    void onFailed(int code);

    void onClicked();

    void onClosed();

    void onRewarded(RewardResult result);

    void onVideoComplete();
}
