/*
 * Handles GDT rewarded-video callbacks for one request. Load success and load error share this
 * posId's entry in adConfig.timedOutMap, so only the first of them acts. On load, the bid is
 * checked against floorPrice and the discounted price is written back into floorPrice, which the
 * expose and click reports then read. When slotId is non-empty, the signed reward report is sent
 * from onReward if paused is false, or from onADExpose one second after exposure if paused is
 * true.
 */
package app.ads;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import tracking.AdLogger;
import listener.RewardAdCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.RewardUtil;
import util.LogUtil;

import java.util.Map;

/**
 * 广点通激励视频广告回调监听
 */
public class GdtRewardVideoListener implements RewardVideoADListener {
    public final MultiAdHolder adConfig;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final Context context;
    public final String sourceId;
    public final RewardAdCallback rewardCallback;

    public GdtRewardVideoListener(MultiAdHolder adConfig, String posId, String requestId, AdLoadCallback loadListener,
                                  Context context, String sourceId, RewardAdCallback rewardCallback) {
        this.adConfig = adConfig;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.context = context;
        this.sourceId = sourceId;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onADLoad() {
        // 判断是否超时
        if (adConfig.timedOutMap.get(posId)) {
            return;
        }
        // The entry is set before the null and bid checks, so a rejected load still counts as
        // settled for this posId.
        adConfig.timedOutMap.put(posId, true);

        if (adConfig.rewardVideoAd == null) {
            AdReporter.reportLoadFail("gdt", posId, requestId, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), posId, "-ad=null", adConfig.logTag);
            if (loadListener != null) {
                loadListener.onError("gdt", posId);
            }
            return;
        }

        // ecpm 比较
        if (adConfig.biddingEnabled) {
            int currentEcpm = adConfig.rewardVideoAd.getECPM();
            // floorPrice holds the configured floor until this point; a winning bid overwrites it
            // with the SDK's eCPM.
            if (currentEcpm < adConfig.floorPrice) {
                AdReporter.reportLoadFail("gdt", posId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(new StringBuilder().append("gdt-"), posId, "-bidding-eCpm<后台设定", "reward");
                if (loadListener != null) {
                    loadListener.onError("gdt", posId);
                }
                return;
            }
            adConfig.floorPrice = adConfig.rewardVideoAd.getECPM();
        }

        // 调整eCpm
        int adjustedEcpm = (int) (adConfig.floorPrice
                * ((10000.0 - adConfig.discount) / 10000.0));
        // discount counts parts per ten thousand and the result is truncated: floorPrice 1000
        // with discount 500 gives 1000 × 0.95 = 950.
        adConfig.floorPrice = adjustedEcpm;

        // The success report and the load callback both receive the discounted floorPrice.
        AdReporter.reportLoadSuccess("gdt", adConfig.floorPrice, adConfig.discount, posId, requestId);
        if (loadListener != null) {
            loadListener.onLoadSuccess("gdt", posId, adConfig.floorPrice);
        }
    }

    @Override
    public void onADShow() {
        // 广告展示回调
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // 发送回传信息
        if (!adConfig.paused) {
            if (adConfig.slotId != null && !adConfig.slotId.equals("")) {
                // The timestamp is in whole seconds, so 5999 ms becomes 5. The sign covers
                // sourceId, requestId, the seconds and slotId, joined in that order.
                long timeStamp = System.currentTimeMillis() / 1000;
                String sign = LogUtil.sign(new StringBuilder().append(sourceId).append(requestId).append(timeStamp)
                        .append(adConfig.slotId));
                AdReporter adReporter = new AdReporter();
                adReporter.reportReward(context, timeStamp, sourceId, adConfig.slotId, adConfig.placementName, requestId, sign);
            }
        }

        if (rewardCallback != null) {
            // The reward callback runs whether or not the report was sent. It receives
            // RewardUtil.md5 of requestId followed by the reward user id.
            rewardCallback.onReward(RewardUtil.md5(requestId + AdConfig.getRewardUserId()));
        }
    }

    @Override
    public void onVideoComplete() {
        if (rewardCallback != null) {
            rewardCallback.onVideoEnd();
        }
    }

    @Override
    public void onADExpose() {
        // The show is reported first, then onShow and onVideoStart are called, in that order.
        AdReporter.reportShow(context, sourceId, "gdt", posId, adConfig.floorPrice, adConfig.discount, adConfig.slotId, requestId);

        if (rewardCallback != null) {
            rewardCallback.onShow();
            rewardCallback.onVideoStart();
        }
        // 曝光后延迟发送回传信息
        if (adConfig.paused) {
            if (adConfig.slotId != null && !adConfig.slotId.equals("")) {
                // A new thread waits one second, then builds and sends the same signed report as
                // onReward; an interrupt only cuts the wait short.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {}
                        long timeStamp = System.currentTimeMillis() / 1000;
                        String sign = LogUtil.sign(new StringBuilder().append(sourceId).append(requestId)
                                .append(timeStamp).append(adConfig.slotId));
                        AdReporter adReporter = new AdReporter();
                        adReporter.reportReward(context, timeStamp, sourceId, adConfig.slotId, adConfig.placementName, requestId, sign);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onADClose() {
        if (rewardCallback != null) {
            rewardCallback.onClose();
        }
    }

    @Override
    public void onADClick() {
        AdReporter.reportClick(context, sourceId, "gdt", posId, adConfig.floorPrice, adConfig.discount, adConfig.slotId, requestId);
        if (rewardCallback != null) {
            rewardCallback.onClick();
        }
    }

    @Override
    public void onVideoCached() {
        // 广告视频缓存完成回调
    }

    @Override
    public void onError(AdError adError) {
        // 判断是否超时
        if (adConfig.timedOutMap.get(posId)) {
            return;
        }
        // Only the error path calls MultiAdHolder.setTimedOut with true; the load path sets just
        // the map entry.
        MultiAdHolder.setTimedOut(adConfig, true);
        adConfig.timedOutMap.put(posId, true);
        AdReporter.reportLoadFail("gdt", posId, requestId, adError.getErrorCode());
        // The log tag here is fixed to reward rather than the holder's logTag.
        AdLogger.log("reward", "gdt-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (loadListener != null) {
            loadListener.onError("gdt", posId);
        }
    }
}
