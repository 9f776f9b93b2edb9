// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;

import cn.jy.ad.sdk.model.AdCode;

import adnetwork.Inventory;

public class JyAdNative {
    private final Context context;

    JyAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdLoadListener {
        void onBannerAdLoad(JyBanner ad);

        void onError(int code, String msg);
    }

    public interface InterstitialAdLoadListener {
        void onInterstitialAdLoad(JyInterstitial ad);

        void onError(int code, String msg);
    }

    public void loadInterstitialAd(AdCode code, InterstitialAdLoadListener listener) {
        Inventory.load("jy", code.codeId, () -> listener.onError(3001, "no fill"),
                price -> listener.onInterstitialAdLoad(new JyInterstitial(price)));
    }

    public interface SplashAdLoadListener {
        void onSplashAdLoad(JySplash ad);

        void onError(int code, String msg);
    }

    public void loadSplashAd(AdCode code, SplashAdLoadListener listener) {
        Inventory.load("jy", code.codeId, () -> listener.onError(3001, "no fill"),
                price -> listener.onSplashAdLoad(new JySplash(price)));
    }

    public interface RewardVideoAdLoadListener {
        void onRewardVideoAdLoad(JyRewardVideo ad);

        void onError(int code, String msg);
    }

    public void loadRewardVideoAd(AdCode code, RewardVideoAdLoadListener listener) {
        Inventory.load("jy", code.codeId, () -> listener.onError(3001, "no fill"),
                price -> listener.onRewardVideoAdLoad(new JyRewardVideo(price)));
    }

    public interface NativeExpressAdLoadListener {
        void onNativeExpressAdLoad(java.util.List<JyNativeExpress> ads);

        void onError(int code, String msg);
    }

    public void loadNativeExpressAd(AdCode code, NativeExpressAdLoadListener listener) {
        Inventory.load("jy", code.codeId, () -> listener.onError(3001, "no fill"),
                price -> listener.onNativeExpressAdLoad(java.util.List.of(new JyNativeExpress(context, price))));
    }

    public void loadBannerAd(AdCode code, BannerAdLoadListener listener) {
        Inventory.load("jy", code.codeId, () -> listener.onError(3001, "no fill"),
                price -> listener.onBannerAdLoad(new JyBanner(context, price)));
    }
}
