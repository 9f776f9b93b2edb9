/*
 * Chained setters collect the interstitial, reward and user ids, and start passes them as extras
 * when it opens CJHistoryDayActivity. start also stores the reward callback in the static
 * AdLogger.rewardCallback, which every launcher here writes, so starting another launcher replaces
 * it. Ids that were never set are sent as null extras.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.history.CJHistoryDayActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * 历史上的今天调用类
 *
 */
public class HistoryDayLauncher {
    public String interstitialId;
    public String rewardId;
    public String userId;


    public HistoryDayLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public HistoryDayLauncher setRewardId(String rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public HistoryDayLauncher setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start(Activity activity, RewardAdCallback rewardAdCallback) {

        AdLogger.rewardCallback = rewardAdCallback;
        Intent intent = new Intent(activity, CJHistoryDayActivity.class);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
