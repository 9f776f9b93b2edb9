/*
 * Holds one csj or gm slot's price, discount, request and loaded ad, and drives the Pangle SDK for
 * it. init starts the SDK, and the bind and show methods attach event listeners that send show and
 * click reports and call back to the app. Loads resolve through timedOutMap, keyed by code or
 * placement id: load listeners, render callbacks and the main-thread timeoutHandler each set an
 * id's entry, and the handler and CsjFullScreenLoadListener skip ids already set. Every report
 * reads ecpm, so discounting it in a render or load callback changes what later show and click
 * reports carry.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import listener.AdListener;
import listener.FullScreenAdCallback;
import listener.InterstitialCallback;
import listener.NativeAdListener;
import listener.RewardAdCallback;
import listener.SplashAdCallback;
import tracking.AdLogger;
import util.LogUtil;

/**
 * Per-slot state of a csj (Pangle) or gm (GroMore) ad, and the start of that SDK; gm is Pangle
 * with mediation on. timedOutMap lets only the first of load, error or timeout count.
 */
public class GmBannerEntry {
    /**
     * Fixed when the entry is built: "gm" when AdConfig.ttInited was already true, "csj"
     * otherwise. Every report and log uses it as the network label.
     */
    public String platform = AdConfig.ttInited ? "gm" : "csj";
    /**
     * Parts of 10000 taken off ecpm; a value of 2000 leaves 80 percent.
     */
    public int discount;
    public int ecpm;
    public String codeId;
    /**
     * Used by timeoutHandler's failure report, so it must be set before a timeout message arrives.
     */
    public String requestId;
    public String logTag;
    /**
     * Receives the timeout failure from timeoutHandler.
     */
    public AdLoadCallback callback;
    /**
     * Per id, true once its load has been resolved by success, error or timeout.
     */
    public Map<String, Boolean> timedOutMap = new HashMap<>();
    public TTNativeExpressAd expressAd;
    public View adView;
    public CSJSplashAd splashAd;
    public TTRewardVideoAd rewardVideoAd;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Runs on the main thread, and each message carries the timed-out id in obj. An id already
     * marked is skipped; otherwise it is marked and reported as failed with the reason timeOut.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            if (timedOutMap.get(id)) {
                return;
            }
            timedOutMap.put(id, true);
            LogUtil.logConcat(platform + "-", id, "----timeOut", logTag);
            AdReporter.reportLoadFail(platform, id, requestId, "timeOut");
            callback.onError(platform, id);
        }
    };

    public void init(Context context, String appId) {
        long start = System.currentTimeMillis();
        // Mediation follows AdConfig.gmInited, while platform was taken from AdConfig.ttInited
        // when the entry was built.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useMediation(AdConfig.gmInited).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Logs the SDK version and the time since init began, for example ":350" after 350
                // ms.
                AdLogger.log("init-" + platform, "version-" + TTAdSdk.getAdManager().getSDKVersion() + ":"
                        + (System.currentTimeMillis() - start));
            }

            @Override
            public void fail(int code, String msg) {
                // Failure is only logged; nothing is retried or reported to a callback.
                AdLogger.log("init-" + platform, "error-" + code + "-" + msg);
            }
        });
    }

    /** Hands the splash's show, click and close to listener, with their reports. */
    public void showSplash(Context context, CSJSplashAd ad, String requestId, String posId, SplashAdCallback listener) {
        // Reports use this entry's codeId, ecpm and discount, so the load must have set them
        // before the splash shows.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                AdReporter.reportShow(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onShow();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                AdReporter.reportClick(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onClick();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                listener.onClose();
            }
        });
    }

    /**
     * Hands a feed ad's events to listener; its render result is its load result, and a dislike
     * closes it.
     */
    public void bindExpressListener(Context context, String requestId, String posId, TTNativeExpressAd ad,
            AdLoadCallback callback, NativeAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReporter.reportClick(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onClick(view);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReporter.reportShow(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onShow(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Marks codeId as resolved without checking it first, so a later timeout for it is
                // dropped, while a render after a timeout still reports.
                timedOutMap.put(codeId, true);
                AdReporter.reportLoadFail(platform, codeId, requestId, code);
                callback.onError(platform, codeId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                timedOutMap.put(codeId, true);
                // Discounts ecpm in place: 1000 at discount 2000 gives 800, and later reports
                // carry 800.
                ecpm = (int) (ecpm * ((10000.0 - discount) / 10000.0));
                AdReporter.reportLoadSuccess(platform, ecpm, discount, codeId, requestId);
                callback.onLoadSuccess(platform, codeId, ecpm);
            }
        });
        // Closing through dislike is handled by TtDislikeListener, which gets this entry, the
        // listener and the ad.
        ad.setDislikeCallback(null, new TtDislikeListener(this, listener, ad));
    }

    /** Shows the kept full-screen video; its events reach callback. */
    public void showFullScreenAd(Activity activity, String requestId, String posId, FullScreenAdCallback callback) {
        // fullScreenAd must already hold the ad; CsjFullScreenLoadListener stores it on load, and
        // bindFullScreenAd stores it directly.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // onShow is followed by onVideoStart on every show, so the callback sees both
                // together.
                AdReporter.reportShow(activity, posId, platform, codeId, ecpm, discount, "", requestId);
                callback.onShow();
                callback.onVideoStart();
            }

            @Override
            public void onAdVideoBarClick() {
                AdReporter.reportClick(activity, posId, platform, codeId, ecpm, discount, "", requestId);
                callback.onClick();
            }

            @Override
            public void onAdClose() {
                callback.onClose();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoEnd();
            }

            // Skipping is not passed on to the callback.
            @Override
            public void onSkippedVideo() {
            }
        });
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    /** Keeps the full-screen video to show as an interstitial; its events reach callback. */
    public void bindFullScreenAd(Context context, String posId, String requestId, TTFullScreenVideoAd ad,
            InterstitialCallback callback) {
        // Stored first, so showFullScreenAd can show this ad later; events go to a
        // CsjFullScreenListener holding this entry.
        fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(new CsjFullScreenListener(this, context, posId, requestId, callback));
    }

    /** Hands the reward video's events, the reward among them, to listener. */
    public void bindAd(Context context, String posId, String requestId, TTRewardVideoAd ad, RewardAdCallback listener) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onShow();
                listener.onVideoStart();
            }

            @Override
            public void onAdVideoBarClick() {
                AdReporter.reportClick(context, posId, platform, codeId, ecpm, discount, "", requestId);
                listener.onClick();
            }

            @Override
            public void onAdClose() {
                listener.onClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoEnd();
            }

            // Video errors are dropped; the listener gets no call for them.
            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Only a valid reward is passed on, as RewardUtil.md5 of requestId followed by
                // AdConfig.getRewardUserId(), so the value depends on both this request and the
                // user.
                if (isRewardValid) {
                    listener.onReward(RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    /** Keeps the loaded banner; it counts as loaded once rendered, and its events reach listener. */
    public void bindAd(Activity activity, TTNativeExpressAd ad, String requestId, String sourceId, AdListener listener,
            AdLoadCallback callback) {
        // Kept so the banner can be shown later; adView is set only after a successful render.
        expressAd = ad;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReporter.reportClick(activity, sourceId, platform, codeId, ecpm, discount, "", requestId);
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReporter.reportShow(activity, sourceId, platform, codeId, ecpm, discount, "", requestId);
                listener.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Unlike in bindExpressListener, neither render result touches timedOutMap, and
                // success reports ecpm as it stands, with no discount.
                AdReporter.reportLoadFail(platform, codeId, requestId, code);
                callback.onError(platform, codeId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                adView = view;
                callback.onLoadSuccess(platform, codeId, ecpm);
            }
        });
        // Dislike handling goes to CsjDislikeCallback, which gets this entry, the activity, the
        // listener and the ad.
        ad.setDislikeCallback(activity, new CsjDislikeCallback(this, activity, listener, ad));
    }
}
