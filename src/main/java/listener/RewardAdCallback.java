/*
 * RewardAdLoader reports through it; the plugin sends onReward's token to Dart unchanged.
 */
package listener;

/** Reward video events; onReward carries the reward token. */
public interface RewardAdCallback {
    void onLoad();

    void onError(String code, String msg);

    void onShow();

    void onClick();

    void onClose();

    void onVideoStart();

    void onVideoEnd();

    void onReward(String token);
}
