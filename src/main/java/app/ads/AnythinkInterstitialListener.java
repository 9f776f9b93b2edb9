/*
 * Receives interstitial ad SDK events for one placement and turns them into reports and callbacks.
 * Load outcomes go to AdReporter and the AdLoadCallback, while show, click and close go to the
 * optional InterstitialCallback, and video events are not acted on. The AdSlotHolder passed in
 * carries the state: its done flag admits only the first load outcome, and its ecpm holds the
 * price that the show and click reports read at the moment they fire.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class AnythinkInterstitialListener implements ATInterstitialListener {
    public final AdSlotHolder config;
    public final Context context;
    public final String sceneTag;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;
    public final InterstitialCallback adListener;

    public AnythinkInterstitialListener(AdSlotHolder config, String placementId, String channelTag, AdLoadCallback callback, InterstitialCallback adListener, Context context, String sceneTag) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
        this.adListener = adListener;
        this.context = context;
        this.sceneTag = sceneTag;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (adListener != null) {
            adListener.onClick();
        }
        // The click is reported even when no adListener is set, using config.ecpm as it stands,
        // which is still the preset value if no load has succeeded.
        AdReporter.reportClick(context, sceneTag, "tk", placementId, config.ecpm, config.discount, config.appId, channelTag);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        if (adListener != null) {
            adListener.onShow();
        }
        // Same pricing as the click report: config.ecpm is read at display time.
        AdReporter.reportShow(context, sceneTag, "tk", placementId, config.ecpm, config.discount, config.appId, channelTag);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // Closing only notifies the listener; nothing is reported.
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * Video start, end and error events are received but not acted on.
     */
    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
    }

    @Override
    public void onInterstitialAdLoaded() {
        // Whichever of onInterstitialAdLoaded and onInterstitialAdLoadFail runs first sets done;
        // every later load event returns here at once.
        if (config.done) {
            return;
        }
        // Set before pricing, so a rejection below (unsupported currency or a bid under the floor)
        // also counts as the one outcome.
        config.done = true;
        int finalPrice;
        // The price is read from the top ad only when bidding is set. Otherwise the preset
        // ecpm is the base.
        if (config.bidding) {
            // If the status or its top ad info is null, no bid is read and the code falls through
            // to the discount step.
            if (config.interstitialAd.checkAdStatus() != null && config.interstitialAd.checkAdStatus().getATTopAdInfo() != null) {
                ATAdInfo adInfo = config.interstitialAd.checkAdStatus().getATTopAdInfo();
                // The eCPM is scaled by 100 and truncated, e.g. 2.5 gives 250, and for USD the
                // next step multiplies it by 7 to 1750.
                finalPrice = (int) (adInfo.getEcpm() * 100);
                if (adInfo.getCurrency().equals("USD")) {
                    finalPrice = finalPrice * 7;
                } else if (adInfo.getCurrency().equals("CNY")) {
                } else {
                    // Any currency other than USD or CNY ends the load as an error, with the
                    // currency code in the reason; config.ecpm is left untouched.
                    AdReporter.reportLoadFail("tk", placementId, channelTag, "货币单位不支持-" + adInfo.getCurrency());
                    AdLogger.log(config.slotId, "tk-" + placementId + "-货币单位不支持-" + adInfo.getCurrency());
                    if (callback != null) {
                        callback.onError("tk", placementId);
                    }
                    return;
                }
                // The converted bid must reach the preset ecpm: 1750 against 2000 is refused here,
                // while 2100 passes and replaces it.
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

        // The success report carries the price before the discount, with the discount as a
        // separate value.
        AdReporter.reportLoadSuccess("tk", config.ecpm, config.discount, placementId, channelTag);
        // discount acts as a deduction in parts per 10000. With 1000 and a base of 1400,
        // 9000/10000*1400 gives 1260. Show and click reports then use this discounted
        // ecpm.
        finalPrice = (int) ((10000 - config.discount) / 10000.0 * config.ecpm);
        config.ecpm = finalPrice;
        if (callback != null) {
            callback.onLoadSuccess("tk", placementId, finalPrice);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        if (config.done) {
            return;
        }
        AdLogger.log(config.slotId, "tk-" + placementId + "-" + adError.getCode() + "-" + adError.getDesc());
        config.done = true;
        AdReporter.reportLoadFail("tk", placementId, channelTag, adError.getCode());
        if (callback != null) {
            callback.onError("tk", placementId);
        }
    }
}
