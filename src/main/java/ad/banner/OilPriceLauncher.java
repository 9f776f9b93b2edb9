/*
 * Chained setters gather the interstitial, reward and user ids, and start sends them as extras to
 * CJOilPriceActivity. The reward callback is put in the shared static AdLogger.rewardCallback, so
 * a later launcher start replaces it, and unset ids are sent as null.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.oil.CJOilPriceActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * 今日油价调用类
 *
 */
public class OilPriceLauncher {
    public String interstitialId;
    public String rewardId;
    public String userId;

    public OilPriceLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public OilPriceLauncher setRewardId(String rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public OilPriceLauncher setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start(Activity activity, RewardAdCallback rewardAdCallback) {

        AdLogger.rewardCallback = rewardAdCallback;
        Intent intent = new Intent(activity, CJOilPriceActivity.class);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
