/*
 * Callbacks for a full-screen ad: load, error code, click, close, video end and reward.
 */
package app.ad.sdk;

public interface FullScreenAdListener {

    void onAdLoaded();

    void onError(int code);

    void onAdClicked();

    void onAdClosed();

    void onVideoFinished(boolean complete);

    void onAdRewarded();

}
