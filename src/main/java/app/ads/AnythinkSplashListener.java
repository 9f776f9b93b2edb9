/*
 * Handles splash ad SDK events for one placement: load outcomes go to AdReporter and the
 * AdLoadCallback, display events to AdReporter and the optional SplashAdCallback. The
 * AdSlotHolder's done flag guards onAdLoaded, onAdLoadTimeout and onNoAdError, so only the first
 * of the three takes effect. A successful load reads and converts the bid when bidding is set,
 * checks it against the preset ecpm, and stores the discounted result in config.ecpm, which
 * onAdShow and onAdClick then report.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class AnythinkSplashListener implements ATSplashAdListener {
    public final AdSlotHolder config;
    public final Context context;
    public final String sceneTag;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;
    public final SplashAdCallback adListener;

    public AnythinkSplashListener(AdSlotHolder config, String placementId, String channelTag, AdLoadCallback callback, SplashAdCallback adListener, Context context, String sceneTag) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
        this.adListener = adListener;
        this.context = context;
        this.sceneTag = sceneTag;
    }

    @Override
    public void onAdLoaded(boolean b) {
        // The timeout and no-ad handlers share this guard, so a second outcome is dropped without
        // any report.
        if (config.done) {
            return;
        }
        // Set before pricing, so a currency or floor rejection below is still the single recorded
        // outcome.
        config.done = true;
        int finalPrice;
        // The price is read from the top ad only when bidding is set. Otherwise the preset
        // ecpm is used unchanged as the base.
        if (config.bidding) {
            // A null status or null top ad info skips the currency and floor checks just as if
            // bidding were off.
            if (config.splashAd.checkAdStatus() != null && config.splashAd.checkAdStatus().getATTopAdInfo() != null) {
                ATAdInfo adInfo = config.splashAd.checkAdStatus().getATTopAdInfo();
                // Scaled by 100 and truncated: an eCPM of 3.456 gives 345, and USD then multiplies
                // it by 7 to 2415.
                finalPrice = (int) (adInfo.getEcpm() * 100);
                if (adInfo.getCurrency().equals("USD")) {
                    finalPrice = finalPrice * 7;
                } else if (adInfo.getCurrency().equals("CNY")) {
                } else {
                    // An unsupported currency ends the load as an error whose reason includes the
                    // currency code.
                    AdReporter.reportLoadFail("tk", placementId, channelTag, "货币单位不支持-" + adInfo.getCurrency());
                    AdLogger.log(config.slotId, "tk-" + placementId + "-货币单位不支持-" + adInfo.getCurrency());
                    if (callback != null) {
                        callback.onError("tk", placementId);
                    }
                    return;
                }

                // Floor check: a converted price below the preset ecpm is refused; an equal or
                // higher one replaces it.
                if (finalPrice < config.ecpm) {
                    AdReporter.reportLoadFail("tk", placementId, channelTag, "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("tk-"), placementId, "-" + "bidding-eCpm<后台设定", config.slotId);
                    if (callback != null) {
                        callback.onError("tk", placementId);
                    }
                    return;
                }
                config.ecpm = finalPrice;
            }
        }
        // The success report sends the undiscounted ecpm and the discount as separate values.
        AdReporter.reportLoadSuccess("tk", config.ecpm, config.discount, placementId, channelTag);
        // discount acts as a deduction in parts per 10000. With 500 and a base of 2000,
        // 9500/10000*2000 gives 1900. The result overwrites ecpm, so show and click
        // reports carry the discounted value.
        finalPrice = (int) ((10000 - config.discount) / 10000.0 * config.ecpm);
        config.ecpm = finalPrice;
        if (callback != null) {
            callback.onLoadSuccess("tk", placementId, finalPrice);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if (config.done) {
            return;
        }
        // A timeout is logged, reported with reason TimeOut and passed on as an error, unless
        // another outcome came first.
        LogUtil.appendAndLog(LogUtil.newBuilder("tk-"), placementId, "-" + "TimeOut", config.slotId);
        config.done = true;
        AdReporter.reportLoadFail("tk", placementId, channelTag, "TimeOut");
        if (callback != null) {
            callback.onError("tk", placementId);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        if (config.done) {
            return;
        }
        // The error code and description are both logged; only the code goes into the failure
        // report.
        AdLogger.log(config.slotId, "tk-" + placementId + "-" + adError.getCode() + "-" + adError.getDesc());
        config.done = true;
        AdReporter.reportLoadFail("tk", placementId, channelTag, adError.getCode());
        if (callback != null) {
            callback.onError("tk", placementId);
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        if (adListener != null) {
            adListener.onShow();
        }
        // Reads config.ecpm at display time, which is the discounted price once onAdLoaded has
        // succeeded.
        AdReporter.reportShow(context, sceneTag, "tk", placementId, config.ecpm, config.discount, config.appId, channelTag);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        if (adListener != null) {
            adListener.onClick();
        }
        AdReporter.reportClick(context, sceneTag, "tk", placementId, config.ecpm, config.discount, config.appId, channelTag);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // Dismissal only notifies the listener; nothing is reported.
        if (adListener != null) {
            adListener.onClose();
        }
    }

}
