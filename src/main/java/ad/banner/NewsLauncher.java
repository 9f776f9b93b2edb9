/*
 * Chained setters configure the title, the interstitial and native express ids, a countdown and a
 * read count, and start sends them as extras to CJNewsActivity. Without setters, the title is
 * "新闻资讯", downTime is 60 and readCount is 3, all sent as they are. start also stores the callback
 * in the shared static AdLogger.rewardCallback, replacing any callback set by another launcher.
 */
package ad.banner;

import android.app.Activity;
import android.content.Intent;

import cj.mobile.content.news.CJNewsActivity;

import tracking.AdLogger;
import listener.RewardAdCallback;

/**
 * 新闻资讯调用类
 *
 */
public class NewsLauncher {
    public String interstitialId;
    public String nativeExpressId;
    public String title="新闻资讯";
    public int downTime=60;
    public int readCount=3;

    public NewsLauncher setDownTime(int downTime) {
        this.downTime = downTime;
        return this;
    }

    public NewsLauncher setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
        return this;
    }

    public NewsLauncher setNativeExpressId(String nativeExpressId) {
        this.nativeExpressId = nativeExpressId;
        return this;
    }

    public NewsLauncher setReadCount(int readCount) {
        this.readCount = readCount;
        return this;
    }

    public NewsLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    public void start(Activity activity, RewardAdCallback rewardAdCallback) {

        AdLogger.rewardCallback = rewardAdCallback;

        Intent intent = new Intent(activity, CJNewsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("nativeExpressId", nativeExpressId);
        intent.putExtra("readCount", readCount);
        intent.putExtra("downTime", downTime);
        activity.startActivity(intent);
    }
}
