package app.ads;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;

import listener.RewardAdCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import util.LogUtil;

/**
 * Handles a jy reward-video load and attaches the interaction listener that reports show, click
 * and reward. slot.loaded lets only the first load outcome take effect.
 */
public class JyRewardVideoListener implements JyAdNative.RewardVideoAdLoadListener {
    public final JyNativeAdHolder slot;
    public final String placementId;
    public final String requestId;
    public final AdLoadCallback errorCallback;
    public final Context context;
    public final String unitId;
    public final RewardAdCallback rewardCallback;

    public JyRewardVideoListener(JyNativeAdHolder slot, String placementId, String requestId, AdLoadCallback errorCallback, Context context, String unitId, RewardAdCallback rewardCallback) {
        this.slot = slot;
        this.placementId = placementId;
        this.requestId = requestId;
        this.errorCallback = errorCallback;
        this.context = context;
        this.unitId = unitId;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onError(int code, String msg) {
        if (slot.loaded) {
            return;
        }
        // Only an error sets state to 2. Both flags are set before the error is reported.
        slot.state = 2;
        LogUtil.logWithMessage(LogUtil.newBuilder("jy-").append(placementId).append("-").append(code).append("-"), msg, slot.logTag);
        slot.loaded = true;
        AdReporter.reportLoadFail("jy", placementId, requestId, code);
        if (errorCallback != null) {
            errorCallback.onError("jy", placementId);
        }
    }

    @Override
    public void onRewardVideoAdLoad(JyRewardVideo rewardVideo) {
        if (slot.loaded) {
            return;
        }
        slot.loaded = true;
        // loaded is already set, so a null ad ends the load as a failure with no later retry
        // through this listener.
        if (rewardVideo == null) {
            LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), placementId, "---ad=null", slot.logTag);
            AdReporter.reportLoadFail("jy", placementId, requestId, "ad=null");
            if (errorCallback != null) {
                errorCallback.onError("jy", placementId);
            }
            return;
        }
        slot.rewardVideo = rewardVideo;
        // In bidding, slot.ecpm holds the floor before this check and the ad's eCPM after it. A
        // lower eCPM fails the load.
        if (slot.bidding) {
            int ecpm = slot.rewardVideo.getEcpm();
            if (ecpm < slot.ecpm) {
                AdReporter.reportLoadFail("jy", placementId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), placementId, "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a", slot.logTag);
                if (errorCallback != null) {
                    errorCallback.onError("jy", placementId);
                }
                return;
            } else {
                slot.ecpm = ecpm;
            }
        }


        // Attached before the discount below is applied. Show, click and reward fire later, so
        // they read the discounted slot.ecpm.
        slot.rewardVideo.setAdInteractionListener(new JyRewardVideo.AdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, unitId, "jy", placementId, slot.ecpm, slot.discount, slot.slotId, requestId);
                if (rewardCallback != null) {
                    rewardCallback.onShow();
                    rewardCallback.onVideoStart();
                }
                // Cached ads report the reward one second after show, on a new thread. Uncached
                // ads report from onReward, so only one path sends it.
                if (slot.cached && slot.slotId != null && !slot.slotId.equals("")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                            }
                            long time = System.currentTimeMillis() / 1000;//10位
                            // Signed over unitId, requestId, the seconds timestamp and slotId. The
                            // same time value is passed to reportReward.
                            String msg = LogUtil.sign(new StringBuilder().append(unitId).append(requestId).append(time).append(slot.slotId));
                            AdReporter reporter = new AdReporter();
                            reporter.reportReward(context, time, unitId, slot.slotId, slot.placementId, requestId, msg);
                        }
                    }).start();
                }
            }

            @Override
            public void onAdClose() {
                if (rewardCallback != null) {
                    rewardCallback.onClose();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, unitId, "jy", placementId, slot.ecpm, slot.discount, slot.slotId, requestId);
                if (rewardCallback != null) {
                    rewardCallback.onClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardCallback != null) {
                    rewardCallback.onVideoEnd();
                }
            }

            @Override
            public void onReward(String msg) {
                // Skipped for cached ads. A null or empty slotId sends no report, but the caller
                // still gets a reward token.
                if (!slot.cached) {
                    if (slot.slotId != null && !slot.slotId.equals("")) {
                        long time = System.currentTimeMillis() / 1000;//10位
                        String msgStr = LogUtil.sign(new StringBuilder().append(unitId).append(requestId).append(time).append(slot.slotId));
                        AdReporter reporter = new AdReporter();
                        reporter.reportReward(context, time, unitId, slot.slotId, slot.placementId, requestId, msgStr);
                    }
                }
                if (rewardCallback != null) {
                    rewardCallback.onReward(RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
                }
            }
        });
        // discount is in parts per 10000: price 4000 with discount 500 gives (int)(0.95 *
        // 4000) = 3800. The cast truncates.
        slot.ecpm = (int) ((10000 - slot.discount) / 10000d * slot.ecpm);
        AdReporter.reportLoadSuccess("jy", slot.ecpm, slot.discount, placementId, requestId);
        if (errorCallback != null) {
            errorCallback.onLoadSuccess("jy", placementId, slot.ecpm);
        }
    }
}
