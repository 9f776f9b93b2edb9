/*
 * Receives zy reward-video load and playback events for one request and passes them to reporting
 * and to the caller's callbacks. slot.loadFinished lets only the first of onLoaded and onFailed
 * take effect, and it is set before anything is reported. On load, the ad already held in
 * slot.videoAd is checked and compared with the bidding floor, and its price is discounted. Show,
 * click and reward events come later and read that discounted price. Load outcomes are reported
 * under unitId. Show, click and reward reports put placementId in the unit position and pass appId
 * as the slot value.
 */
package app.ads;

import android.content.Context;

import listener.RewardAdCallback;
import app.ad.sdk.RewardVideoListener;
import app.ad.sdk.RewardResult;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import tracking.AdLogger;
import util.LogUtil;

public class ZyAdListener implements RewardVideoListener {

    public final AdLoadRequest slot;
    public final String placementId;
    public final String requestId;
    public final Context context;
    public final RewardAdCallback rewardCallback;
    public final String unitId;
    public final AdLoadCallback errorCallback;

    public ZyAdListener(AdLoadRequest slot, String placementId, String requestId, Context context, RewardAdCallback rewardCallback, String unitId, AdLoadCallback errorCallback) {
        this.slot = slot;
        this.placementId = placementId;
        this.requestId = requestId;
        this.context = context;
        this.rewardCallback = rewardCallback;
        this.unitId = unitId;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public void onLoaded() {
        // A load outcome has already been taken, so this callback is dropped.
        if (slot.loadFinished) {
            return;
        }
        AdLoadRequest.setFinished(slot, true);

        // The ad is read from the slot rather than passed in. A null ad ends the load as a failure
        // with resultCode 1001.
        if (slot.videoAd == null) {
            AdReporter.reportLoadFail("zy", unitId, requestId, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("zy-"), unitId, "-ad=null", slot.logTag);
            slot.resultCode = "1001";
            if (errorCallback != null) {
                errorCallback.onError("zy", unitId);
            }
            return;
        }
        if (slot.biddingEnabled) {
            int ecpm = slot.videoAd.getEcpm();
            // When bidding, slot.price enters as the floor. With a floor of 250, an ecpm of 200
            // fails with 1001, while 300 becomes the price.
            if (ecpm < slot.price) {
                slot.resultCode = "1001";
                AdReporter.reportLoadFail("zy", unitId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                LogUtil.appendAndLog(LogUtil.newBuilder("zy-"), unitId, "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a", slot.logTag);
                if (errorCallback != null) {
                    errorCallback.onError("zy", unitId);
                }
                return;
            }
            slot.price = ecpm;
        }
        // discountRate is in parts per 10000. A price of 300 with a rate of 2000 gives (int)(0.8 *
        // 300) = 240.
        slot.price = (int) ((10000 - slot.discountRate) / 10000d * slot.price);
        AdReporter.reportLoadSuccess("zy", slot.price, slot.discountRate, unitId, requestId);
        if (errorCallback != null) {
            errorCallback.onLoadSuccess("zy", unitId, slot.price);
        }
    }

    @Override
    public void onShown() {
        AdReporter.reportShow(context, placementId, "zy", unitId, slot.price, slot.discountRate, slot.appId, requestId);
        if (rewardCallback != null) {
            rewardCallback.onShow();
            rewardCallback.onVideoStart();
        }
        // For a cached ad, the reward report is sent here about a second after show, and
        // onRewarded skips it. A null or empty appId sends no report.
        if (slot.cached && slot.appId != null && !slot.appId.equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    long time = System.currentTimeMillis() / 1000;//10位
                    // Signed over placementId, requestId, the seconds timestamp and appId. The
                    // same time value is passed to reportReward.
                    String msg = LogUtil.sign(new StringBuilder().append(placementId).append(requestId).append(time).append(slot.appId));
                    AdReporter reporter = new AdReporter();
                    reporter.reportReward(context, time, placementId, slot.appId, slot.placementId, requestId, msg);
                }
            }).start();
        }
    }

    @Override
    public void onFailed(int code) {
        if (slot.loadFinished) {
            return;
        }
        // Unlike the failure paths in onLoaded, this path leaves resultCode unchanged.
        AdLoadRequest.setFinished(slot, true);
        AdReporter.reportLoadFail("zy", unitId, requestId, code);
        AdLogger.log(slot.logTag, LogUtil.newBuilder("zy-").append(unitId).append("-").append(code).toString());
        if (errorCallback != null) {
            errorCallback.onError("zy", unitId);
        }
    }

    @Override
    public void onClicked() {
        AdReporter.reportClick(context, placementId, "zy", unitId, slot.price, slot.discountRate, slot.appId, requestId);
        if (rewardCallback != null) {
            rewardCallback.onClick();
        }
    }

    @Override
    public void onClosed() {
        if (rewardCallback != null) {
            rewardCallback.onClose();
        }
    }

    @Override
    public void onRewarded(RewardResult result) {
        // Only non-cached ads report here, because cached ones reported on show.
        if (!slot.cached) {
            if (slot.appId != null && !slot.appId.equals("")) {
                long time = System.currentTimeMillis() / 1000;//10位
                String msg = LogUtil.sign(new StringBuilder().append(placementId).append(requestId).append(time).append(slot.appId));
                AdReporter reporter = new AdReporter();
                reporter.reportReward(context, time, placementId, slot.appId, slot.placementId, requestId, msg);
            }
        }
        if (rewardCallback != null) {
            // The caller's token is RewardUtil.md5 of requestId joined with the reward user id. It
            // is given whether or not a report was sent.
            rewardCallback.onReward(RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
        }
    }

    @Override
    public void onVideoComplete() {
        if (rewardCallback != null) {
            rewardCallback.onVideoEnd();
        }
    }
}
