package app.ads;

import android.content.Context;

import listener.RewardAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Reward-video load listener. onError and the load callback share the owner's timedOutMap flag, so
 * only the first of them reports for each slot.
 */
public class CsjRewardListener
        implements TTAdNative.RewardVideoAdListener {
    public final GmBannerEntry owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String appId;
    public final RewardAdCallback rewardListener;

    public CsjRewardListener(GmBannerEntry owner,
            String slotId,
            String requestId,
            AdLoadCallback callback,
            Context context,
            String appId,
            RewardAdCallback rewardListener) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onError(
            int errorCode,
            String message) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        AdReporter.reportLoadFail(owner.platform, slotId, requestId, errorCode);
        LogUtil.logWithMessage(new StringBuilder().append(owner.platform).append("-").append(slotId).append("-")
                        .append(errorCode).append("---"), message,
                "reward");
        if (callback != null) {
            callback.onError(owner.platform, slotId);
        }
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(
            TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoAdLoad(
            TTRewardVideoAd ttRewardVideoAd) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        // There is no floor check here. The stored ecpm is discounted by discount ten-thousandths
        // and written back, e.g. 1000 with discount 500 gives 950.
        owner.ecpm =
                (int) (owner.ecpm * ((10000 - owner.discount) / 10000.0D));

        AdReporter.reportLoadSuccess(owner.platform, owner.ecpm, owner.discount, slotId,
                requestId);
        // The ad is bound to the reward listener before it is stored on the owner.
        owner.bindAd(context, appId, requestId,
                ttRewardVideoAd, rewardListener);
        owner.rewardVideoAd = ttRewardVideoAd;
        if (callback != null) {
            // The source tag here is "csj", while the bid and failure reports use owner.platform.
            callback.onLoadSuccess("csj", slotId, owner.ecpm);
        }
    }
}
