/*
 * Receives the Sigmob interstitial load and show callbacks for one request and turns the first
 * load success, load error or show error into one result for posId through the shared
 * SigmobBiddingManager. Its handledSlots map is the shared state: each result path checks and then
 * sets the posId entry, so whichever reports first wins and the rest return early. On success with
 * bidding on, the reported eCPM must reach the manager's auctionPrice and then replaces it; the
 * price is then discounted and passed to loadCallback. Show, click and close are reported with
 * that price and forwarded to interstitialListener.
 */
package app.ads;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;

import tracking.AdLogger;
import listener.FullScreenAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

/**
 * Turns Sigmob interstitial callbacks into one outcome per posId, with bidding floor and discount,
 * then forwards show, click and close.
 */
public class SigmobFullScreenListener implements WindNewInterstitialAdListener {
    /**
     * Shared with the bidding manager: handledSlots, interstitialAd, biddingEnabled, discount,
     * appId and traceId are read from it, and auctionPrice is rewritten here on success.
     */
    public final SigmobBiddingManager interstitialHolder;
    public final String posId;
    /**
     * Sent with posId on every load, show and click report.
     */
    public final String requestId;
    /**
     * Receives the single onLoadSuccess or onError for posId.
     */
    public final AdLoadCallback loadCallback;
    public final Activity activity;
    /**
     * This listener's own app id for the show and click reports, which also carry
     * interstitialHolder.appId as a separate value.
     */
    public final String appId;
    /**
     * Gets show, video start, click and close; load results never reach it.
     */
    public final FullScreenAdCallback interstitialListener;

    public SigmobFullScreenListener(SigmobBiddingManager interstitialHolder, String posId, String requestId, AdLoadCallback loadCallback, Activity activity, String appId, FullScreenAdCallback interstitialListener) {
        this.interstitialHolder = interstitialHolder;
        this.posId = posId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.activity = activity;
        this.appId = appId;
        this.interstitialListener = interstitialListener;
    }

    /**
     * Example with bidding on, auctionPrice 500, ecpm "800" and discount 200: the floor check
     * passes, auctionPrice becomes 800, and 784 is reported and passed on.
     */
    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        // handledSlots.get(posId) is unboxed. Load success, load error and show error share this
        // flag, so only the first of them acts.
        if (interstitialHolder.handledSlots.get(posId)) {
            return;
        }
        // Records for the holder whether this slot ended in error. It is set before the flag.
        SigmobBiddingManager.setReturnError(interstitialHolder, false);
        // The slot is marked before the null and floor checks, so a later load or show error for
        // this posId returns early even when this success ends as an error below.
        interstitialHolder.handledSlots.put(posId, true);
        // A success callback with no interstitialAd object still ends as an error.
        if (interstitialHolder.interstitialAd == null) {
            AdReporter.reportLoadFail("sig", posId, requestId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), posId, "-AD=null", interstitialHolder.traceId);
            if (loadCallback != null) {
                loadCallback.onError("sig", posId);
            }
            return;
        }
        if (interstitialHolder.biddingEnabled) {
            // getEcpm() is a string that parseInt must accept as an integer. A null value skips
            // the floor check and keeps auctionPrice.
            if (interstitialHolder.interstitialAd.getEcpm() != null) {
                int ecpmInt = Integer.parseInt(interstitialHolder.interstitialAd.getEcpm());
                // The floor is the auctionPrice held before this call; an equal eCPM, such as 500
                // against 500, passes.
                if (ecpmInt < interstitialHolder.auctionPrice) {
                    AdReporter.reportLoadFail("sig", posId, requestId, "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), posId, "-bidding-eCpm<后台设定", interstitialHolder.traceId);
                    if (loadCallback != null) {
                        loadCallback.onError("sig", posId);
                    }
                    return;
                }
                interstitialHolder.auctionPrice = ecpmInt;
            }
        }
        // discount is in ten-thousandths. For example, 1000 with discount 200 gives
        // 980.
        interstitialHolder.auctionPrice = (int) (interstitialHolder.auctionPrice * ((10000 - interstitialHolder.discount) / 10000.0));
        AdReporter.reportLoadSuccess("sig", interstitialHolder.auctionPrice, interstitialHolder.discount, posId, requestId);
        if (loadCallback != null) {
            loadCallback.onLoadSuccess("sig", posId, interstitialHolder.auctionPrice);
        }
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
    }

    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
        // The same first-result guard as load success, so a load error after a success is ignored.
        if (interstitialHolder.handledSlots.get(posId)) {
            return;
        }
        // The error outcome is recorded before the slot flag, in the same order as the success
        // path.
        SigmobBiddingManager.setReturnError(interstitialHolder, true);
        interstitialHolder.handledSlots.put(posId, true);
        AdReporter.reportLoadFail("sig", posId, requestId, windAdError.getErrorCode());
        AdLogger.log(interstitialHolder.traceId, LogUtil.newBuilder("sig").append(windAdError.getErrorCode()).append("---").append(windAdError.getMessage()).toString());
        loadCallback.onError("sig", posId);
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        // auctionPrice here is the value the load success path left, that is, the discounted
        // price.
        AdReporter.reportShow(activity, appId, "sig", posId, interstitialHolder.auctionPrice, interstitialHolder.discount, interstitialHolder.appId, requestId);

        // onVideoStart is sent right after onShow from this same callback.
        interstitialListener.onShow();
        interstitialListener.onVideoStart();
    }

    /**
     * Acts only if no result for posId was handled yet. After a load success, show errors are
     * dropped.
     */
    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
        if (interstitialHolder.handledSlots.get(posId)) {
            return;
        }
        SigmobBiddingManager.setReturnError(interstitialHolder, true);
        interstitialHolder.handledSlots.put(posId, true);
        // A show error is reported as a load failure with the SDK error code, along the same path
        // as a load error.
        AdReporter.reportLoadFail("sig", posId, requestId, windAdError.getErrorCode());
        AdLogger.log(interstitialHolder.traceId, LogUtil.newBuilder("sig").append(windAdError.getErrorCode()).append("---").append(windAdError.getMessage()).toString());
        loadCallback.onError("sig", posId);

    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        // Carries the same price, discount and ids as the show report.
        AdReporter.reportClick(activity, appId, "sig", posId, interstitialHolder.auctionPrice, interstitialHolder.discount, interstitialHolder.appId, requestId);
        interstitialListener.onClick();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        // Close is only forwarded; nothing is reported and handledSlots is left as it is.
        interstitialListener.onClose();
    }

}
