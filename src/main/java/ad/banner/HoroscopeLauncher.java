/*
 * Chained setters collect the banner, interstitial and user ids, while the reward id is given
 * directly to start, which opens CJHoroscopeActivity with all four as extras. The reward callback
 * goes into the shared static AdLogger.rewardCallback, so a later launcher start replaces it.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.horoscope.CJHoroscopeActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * 今日星运调用类
 *
 */
public class HoroscopeLauncher {
    public String userId;
    public String interstitialId;
    public String bannerId;

    public HoroscopeLauncher setBannerId(String bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    public HoroscopeLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public HoroscopeLauncher setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start(Activity activity, String rewardId, RewardAdCallback rewardAdCallback) {
        AdLogger.rewardCallback = rewardAdCallback;
        Intent intent = new Intent(activity, CJHoroscopeActivity.class);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
