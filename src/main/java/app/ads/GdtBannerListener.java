/*
 * Handles banner ad SDK events for one placement, tracking the load outcome under placementId in
 * the MultiAdHolder's timedOutMap. onNoAD and onADReceive each record the first outcome in that
 * map and ignore later ones. A received banner is checked for presence and, with bidding, against
 * floorPrice before floorPrice is replaced by the discounted price. Exposure and click reports
 * then read that floorPrice, and show, close and click are forwarded to the optional AdListener.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import download.DownloadConfirmHelper;
import tracking.AdLogger;
import util.LogUtil;

public class GdtBannerListener implements UnifiedBannerADListener {
    public final MultiAdHolder config;
    public final Activity activity;
    public final String slotTag;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;
    public final AdListener bannerListener;

    public GdtBannerListener(MultiAdHolder config, String placementId, String channelTag, AdLoadCallback callback, Activity activity, String slotTag, AdListener bannerListener) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
        this.activity = activity;
        this.slotTag = slotTag;
        this.bannerListener = bannerListener;
    }

    @Override
    public void onNoAD(AdError adError) {
        // timedOutMap must hold a Boolean for placementId before any load event arrives, since the
        // value is unboxed here.
        if (config.timedOutMap.get(placementId)) {
            return;
        }
        // Marking the placement first means this failure also blocks a later onADReceive.
        config.timedOutMap.put(placementId, true);
        AdReporter.reportLoadFail("gdt", placementId, channelTag, adError.getErrorCode());
        // The error message is only logged; the report carries the code.
        AdLogger.log(config.logTag, "gdt-" + placementId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (callback != null) {
            callback.onError("gdt", placementId);
        }
    }

    @Override
    public void onADReceive() {
        if (config.timedOutMap.get(placementId)) {
            return;
        }
        config.timedOutMap.put(placementId, true);

        // A receive event without a bannerView in the holder is treated as a failure.
        if (config.bannerView == null) {
            AdReporter.reportLoadFail("gdt", placementId, channelTag, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), placementId, "-" + "ad=null", config.logTag);
            if (callback != null) {
                callback.onError("gdt", placementId);
            }
            return;
        }

        if (config.biddingEnabled) {
            // Floor check: 800 below a floor of 1000 is refused, while 1200 passes and replaces
            // floorPrice before the discount.
            if (config.bannerView.getECPM() < config.floorPrice) {
                AdReporter.reportLoadFail("gdt", placementId, channelTag, "bidding-eCpm<后台设定");
                AdLogger.log(config.logTag, "gdt-" + placementId + "-" + config.bannerView.getECPM() + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("gdt", placementId);
                }
                return;
            }
            config.floorPrice = config.bannerView.getECPM();
        }

        int finalPrice;
        // discount acts as a deduction in parts per 10000. With 300 and a floor of 1000,
        // 9700/10000*1000 gives 970.
        finalPrice = (int) ((10000 - config.discount) / 10000.0 * config.floorPrice);
        config.floorPrice = finalPrice;
        // The reported value is the discounted floorPrice.
        AdReporter.reportLoadSuccess("gdt", config.floorPrice, config.discount, placementId, channelTag);
        // The download confirm listener is attached before onLoadSuccess, so it is in place when the
        // caller gets the result.
        config.bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        if (callback != null) {
            callback.onLoadSuccess("gdt", placementId, config.floorPrice);
        }

    }

    @Override
    public void onADExposure() {
        // Uses config.slotId in the report together with the discounted floorPrice.
        AdReporter.reportShow(activity, slotTag, "gdt", placementId, config.floorPrice, config.discount, config.slotId, channelTag);
        if (bannerListener != null) {
            bannerListener.onShow();
        }
    }

    @Override
    public void onADClosed() {
        if (bannerListener != null) {
            // Closing only notifies bannerListener; nothing is reported.
            bannerListener.onClose();
        }
    }

    @Override
    public void onADClicked() {
        AdReporter.reportClick(activity, slotTag, "gdt", placementId, config.floorPrice, config.discount, config.slotId, channelTag);
        if (bannerListener != null) {
            bannerListener.onClick();
        }
    }

    /**
     * Leaving the application is received but not acted on.
     */
    @Override
    public void onADLeftApplication() {

    }
}
