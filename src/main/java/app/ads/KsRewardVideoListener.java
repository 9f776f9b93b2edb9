/*
 * Handles one Kuaishou reward video load for posId and then the ad's playback events.
 * rewardHolder.loadedFlags settles the load once: whichever of onError and onRewardVideoAdLoad
 * runs first sets the flag. A loaded ad is stored on the holder, checked against the bidding
 * floor, priced with the discount, given an interaction listener and announced through
 * loadCallback. Playback events report show and click with the discounted price and are forwarded
 * to rewardListener. A server reward report is sent either one second after playback starts or on
 * reward verification, depending on rewardHolder.hasLoaded.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import tracking.AdLogger;
import listener.RewardAdCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import util.LogUtil;

import java.util.List;
import java.util.Map;

public class KsRewardVideoListener implements KsLoadManager.RewardVideoAdListener {
    public final KsAdController rewardHolder;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadCallback;
    public final Context context;
    public final String appId;
    public final RewardAdCallback rewardListener;

    public KsRewardVideoListener(KsAdController rewardHolder, String posId, String requestId, AdLoadCallback loadCallback, Context context, String appId, RewardAdCallback rewardListener) {
        this.rewardHolder = rewardHolder;
        this.posId = posId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.context = context;
        this.appId = appId;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onError(int i, String s) {
        // The Boolean for posId is unboxed, so loadedFlags needs an entry for posId before either
        // load callback runs.
        if (rewardHolder.loadedFlags.get(posId)) {
            return;
        }
        rewardHolder.loadedFlags.put(posId, true);
        // errorCode is 0 after a load error and 2 once an ad has arrived.
        rewardHolder.errorCode = 0;
        AdReporter.reportLoadFail("ks", posId, requestId, i);
        LogUtil.logWithMessage(new StringBuilder().append("ks-").append(posId).append("-").append(i).append("---"), s, "reward");
        if (loadCallback != null) {
            loadCallback.onError("ks", posId);
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        if (rewardHolder.loadedFlags.get(posId)) {
            return;
        }
        rewardHolder.loadedFlags.put(posId, true);
        // A null or empty list sets the flag but neither reports nor calls loadCallback, so the
        // caller hears nothing more for this posId.
        if (list != null && list.size() > 0) {
            rewardHolder.rewardVideoAd = list.get(0);
            rewardHolder.errorCode = 2;
            // With bidding on, rewardHolder.ecpm holds the floor on entry. For example, floor 600
            // and ad eCPM 1000 replaces it with 1000, while an eCPM of 500 fails the load.
            if (rewardHolder.bidding) {
                if (rewardHolder.rewardVideoAd.getECPM() < rewardHolder.ecpm) {
                    // On this path the ad stays in rewardHolder.rewardVideoAd with errorCode 2,
                    // but no interaction listener is attached.
                    AdReporter.reportLoadFail("ks", posId, requestId, "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(new StringBuilder().append("ks-"), posId, "-bidding-eCpm<后台设定", "reward");
                    if (loadCallback != null) {
                        loadCallback.onError("ks", posId);
                    }
                    return;
                }
                rewardHolder.ecpm = rewardHolder.rewardVideoAd.getECPM();
            }

            // For example, ecpm 1000 with discountRate 300 becomes 970. The discounted value is
            // what gets reported and passed to onLoadSuccess.
            rewardHolder.ecpm = (int) (rewardHolder.ecpm * ((10000 - rewardHolder.discountRate) / 10000.0));
            AdReporter.reportLoadSuccess("ks", rewardHolder.ecpm, rewardHolder.discountRate, posId, requestId);
            // 设置视频广告交互监听
            rewardHolder.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdReporter.reportClick(context, appId, "ks", posId, rewardHolder.ecpm, rewardHolder.discountRate, rewardHolder.posId, requestId);
                    if (rewardListener != null) {
                        rewardListener.onClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (rewardListener != null) {
                        rewardListener.onClose();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLogger.log("reward", "ks" + i + "---" + i1);
                }

                @Override
                public void onVideoPlayEnd() {
                    if (rewardListener != null) {
                        rewardListener.onVideoEnd();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AdReporter.reportShow(context, appId, "ks", posId, rewardHolder.ecpm, rewardHolder.discountRate, rewardHolder.posId, requestId);
                    if (rewardListener != null) {
                        rewardListener.onShow();
                        rewardListener.onVideoStart();
                    }
                    // The reward report goes out here only when hasLoaded is true and the holder's
                    // posId is non-empty; onRewardVerify checks hasLoaded the opposite way. The
                    // report is sent from a new thread after a one-second wait.
                    if (rewardHolder.hasLoaded && rewardHolder.posId != null && !rewardHolder.posId.equals("")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An interrupt only shortens the wait, and the report is still
                                    // sent.
                                    Thread.sleep(1000);
                                } catch (InterruptedException ignored) {
                                }
                                // The timestamp is in seconds and goes both into the signature
                                // input (appId, requestId, timestamp and posId concatenated) and
                                // into the report.
                                long timestamp = System.currentTimeMillis() / 1000;
                                String sign = LogUtil.sign(new StringBuilder().append(appId).append(requestId).append(timestamp).append(rewardHolder.posId));
                                new AdReporter().reportReward(context, timestamp, appId, rewardHolder.posId, rewardHolder.codeId, requestId, sign);
                            }
                        }).start();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onRewardVerify() {
                    // 奖励发放，上报奖励
                    if (!rewardHolder.hasLoaded && rewardHolder.posId != null && !rewardHolder.posId.equals("")) {
                        long timestamp = System.currentTimeMillis() / 1000;
                        String sign = LogUtil.sign(new StringBuilder().append(appId).append(requestId).append(timestamp).append(rewardHolder.posId));
                        new AdReporter().reportReward(context, timestamp, appId, rewardHolder.posId, rewardHolder.codeId, requestId, sign);
                    }
                    if (rewardListener != null) {
                        // The reward token is the MD5 of requestId followed by the reward user id.
                        // It is passed on whether or not the server report was sent here.
                        rewardListener.onReward(RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(int i) {

                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {

                }
            });
            // loadCallback hears of success only after the interaction listener is attached, with
            // the discounted price.
            if (loadCallback != null) {
                loadCallback.onLoadSuccess("ks", posId, rewardHolder.ecpm);
            }
        }
    }
}
