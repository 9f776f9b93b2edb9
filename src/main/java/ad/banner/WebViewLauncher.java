/*
 * Chained setters take the reward and interstitial ids, and start opens ContentWebViewActivity
 * with them and a fixed page URL as extras. The reward callback is stored in the shared static
 * AdLogger.rewardCallback, which a later launcher start replaces.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.ContentWebViewActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * WebView调用类
 *
 */
public class WebViewLauncher {
    public String rewardId;
    public String interstitialId;

    public WebViewLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public WebViewLauncher setRewardId(String rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public void start(Activity activity, RewardAdCallback rewardAdCallback) {

        AdLogger.rewardCallback = rewardAdCallback;
        Intent intent = new Intent(activity, ContentWebViewActivity.class);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("url", "https://game.sdkhost.example/");
        activity.startActivity(intent);
    }
}
