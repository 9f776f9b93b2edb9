/*
 * Chained setters gather the user, reward, interstitial and native express ids and a reward
 * interval. start sends them as extras to CJMBTIActivity and puts the callback in the shared
 * static AdLogger.rewardCallback. rewardInterval defaults to 3 and is sent as an int extra, so a
 * caller that never sets it still passes 3. Ids that were never set are sent as null.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.mbti.CJMBTIActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * MBTI调用类
 *
 */
public class MbtiLauncher {
    public String userId;
    public String rewardId;
    public String interstitialId;
    public String nativeExpressId;
    public int rewardInterval = 3;

    public MbtiLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public MbtiLauncher setNativeExpressId(String nativeExpressId) {
        this.nativeExpressId = nativeExpressId;
        return this;
    }

    public MbtiLauncher setRewardId(String rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public MbtiLauncher setRewardInterval(int rewardInterval) {
        this.rewardInterval = rewardInterval;
        return this;
    }

    public MbtiLauncher setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start(Activity activity, RewardAdCallback rewardAdCallback) {

        AdLogger.rewardCallback = rewardAdCallback;
        Intent intent = new Intent(activity, CJMBTIActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("nativeExpressId", nativeExpressId);
        intent.putExtra("rewardInterval", rewardInterval);
        activity.startActivity(intent);
    }
}
