/*
 * Relays reward-video events from the ad SDK for one slot to AdReporter, an optional
 * RewardAdCallback and the load callback. Load success and load error share owner.handledSlots
 * keyed by slotId, so only the first reports. Each also records through
 * SigmobBiddingManager.setReturnError whether the result was an error. On success the ad's string
 * eCPM is parsed, checked against owner.auctionPrice when bidding is on, discounted and written
 * back. Show and click then report owner.auctionPrice. A signed reward report is sent on play
 * start when owner.personalizedDisabled is true, and on the reward callback when it is false.
 * Either path sends it only when owner.appId is non-empty.
 */
package app.ads;

import android.content.Context;

import listener.RewardAdCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import util.LogUtil;
import tracking.AdLogger;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

/**
 * 激励视频
 */
public class SigmobRewardListener
        implements WindRewardVideoAdListener {

    public final SigmobBiddingManager owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String appId;
    public final RewardAdCallback rewardListener;

    public SigmobRewardListener(SigmobBiddingManager owner, String slotId, String requestId, AdLoadCallback callback,
            Context context, String appId, RewardAdCallback rewardListener) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onRewardAdPlayStart(
            String placementId) {
        // owner.auctionPrice here is the discounted value stored by onRewardAdLoadSuccess.
        AdReporter.reportShow(context, appId, "sig", slotId, owner.auctionPrice,
                owner.discount, owner.appId, requestId);
        if (rewardListener != null) {
            // The listener receives onShow before onVideoStart.
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
        if (owner.personalizedDisabled) {
            if (owner.appId != null && !owner.appId.equals("")) {
                // The report runs on a new thread after a 1000 ms sleep. An interrupt ends the
                // wait early, and the report is still sent.
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                    }
                    // The timestamp is in whole seconds, e.g. 5500 ms gives 5.
                    long timeStamp =
                            System.currentTimeMillis() / 1000;
                    // The signed text joins appId, requestId, timestamp and owner.appId in that
                    // order. onRewardAdRewarded builds the same text, so the two signatures match
                    // for equal inputs.
                    String sign = LogUtil.sign(new StringBuilder().append(appId).append(requestId)
                            .append(timeStamp).append(owner.appId));
                    AdReporter adReporter =
                            new AdReporter();
                    adReporter.reportReward(context, timeStamp, appId,
                            owner.appId, owner.appKey, requestId, sign);
                }).start();
            }
        }
    }

    @Override
    public void onRewardAdClicked(
            String placementId) {
        AdReporter.reportClick(context, appId, "sig", slotId, owner.auctionPrice,
                owner.discount, owner.appId, requestId);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onRewardAdPlayError(
            WindAdError error,
            String placementId) {
        // A play error is not guarded by handledSlots, so it reports a load failure and calls
        // onError even after a successful load. Its log line carries no slotId.
        AdReporter.reportLoadFail("sig", slotId, requestId, error.getErrorCode());
        AdLogger.log("reward", "sig" + error.getErrorCode() + "---" + error.getMessage());
        if (callback != null) {
            callback.onError("sig", slotId);
        }
    }

    @Override
    public void onRewardAdPlayEnd(
            String placementId) {
        if (rewardListener != null) {
            rewardListener.onVideoEnd();
        }
    }

    @Override
    public void onRewardAdClosed(
            String placementId) {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        // First-wins guard shared with onRewardAdLoadError. The slot is marked before the null
        // check, so a missing ad also ends the load.
        if (owner.handledSlots.get(slotId)) return;
        owner.handledSlots.put(slotId, true);
        // The non-error result is recorded before the null check, so the "AD=null" failure below
        // still records false.
        SigmobBiddingManager.setReturnError(owner, false);
        if (owner.rewardAd == null) {
            AdReporter.reportLoadFail("sig", slotId, requestId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), slotId, "-AD=null", owner.traceId);
            if (callback != null) {
                callback.onError("sig", slotId);
            }
            return;
        }
        if (owner.biddingEnabled) {
            // A null eCPM skips the floor check and keeps the stored auctionPrice. Any other value
            // must be integer text, since Integer.parseInt throws NumberFormatException on input
            // such as "12.5".
            if (owner.rewardAd.getEcpm() != null) {
                int ecpm = Integer.parseInt(owner.rewardAd.getEcpm());
                // Below-floor example: auctionPrice 600 with eCPM "550" is rejected. With "900",
                // auctionPrice becomes 900 and is then discounted.
                if (ecpm < owner.auctionPrice) {
                    AdReporter.reportLoadFail("sig", slotId, requestId,
                            "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), slotId, "-bidding-eCpm<后台设定",
                            owner.traceId);
                    if (callback != null) {
                        callback.onError("sig", slotId);
                    }
                    return;
                }
                owner.auctionPrice = ecpm;
            }
        }
        // Takes discount ten-thousandths off, e.g. 800 with discount 250 gives 780.
        owner.auctionPrice =
                (int) (owner.auctionPrice * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("sig", owner.auctionPrice, owner.discount, slotId, requestId);
        if (callback != null) {
            callback.onLoadSuccess("sig", slotId, owner.auctionPrice);
        }
    }

    @Override
    public void onRewardAdLoadError(
            WindAdError error,
            String placementId) {
        if (owner.handledSlots.get(slotId)) return;
        // The error result is recorded before the slot is marked handled. A second error for the
        // slot returns at the guard without recording again.
        SigmobBiddingManager.setReturnError(owner, true);
        owner.handledSlots.put(slotId, true);
        AdReporter.reportLoadFail("sig", slotId, requestId, error.getErrorCode());
        AdLogger.log("reward",
                "sig-" + slotId + "-" + error.getErrorCode() + "---"
                        + error.getMessage());
        if (callback != null) {
            callback.onError("sig", slotId);
        }
    }

    @Override
    public void onRewardAdRewarded(
            WindRewardInfo info,
            String placementId) {
        // This path sends the reward report synchronously, without the delay used on play start,
        // and only when personalizedDisabled is false.
        if (!owner.personalizedDisabled) {
            if (owner.appId != null && !owner.appId.equals("")) {
                long timeStamp =
                        System.currentTimeMillis() / 1000;
                String sign = LogUtil.sign(new StringBuilder().append(appId).append(requestId)
                        .append(timeStamp).append(owner.appId));
                AdReporter adReporter =
                        new AdReporter();
                adReporter.reportReward(context, timeStamp, appId,
                        owner.appId, owner.appKey, requestId, sign);
            }
        }
        if (rewardListener != null) {
            // The reward value passed to the listener is RewardUtil.md5 of requestId concatenated
            // with AdConfig.getRewardUserId().
            rewardListener.onReward(
                    RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
        }
    }

    /**
     * Preload success and failure are ignored. Only the load callbacks above report results.
     */
    @Override
    public void onRewardAdPreLoadSuccess(
            String placementId) {

    }

    @Override
    public void onRewardAdPreLoadFail(
            String placementId) {

    }
}
