/*
 * Receives splash events for one "sig" slot and reports them against the shared
 * SigmobBiddingManager. handledSlots lets only the first of load success or load failure act for a
 * slotId. A successful load reads the splash ad held on the manager and checks its string eCPM
 * against auctionPrice when bidding is on. It then discounts the price and passes it to the
 * AdLoadCallback. Show and click reports use the manager's auctionPrice, and display events go to
 * the SplashAdCallback when it is set.
 */
package app.ads;

import android.content.Context;

import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

import core.AdLoadCallback;
import core.AdReporter;
import listener.SplashAdCallback;
import tracking.AdLogger;
import util.LogUtil;

/**
 * Sigmob 开屏 listener
 */
public class SigmobSplashListener implements WindSplashADListener {
    public final Context context;
    public final String posId;
    public final String slotId;
    public final String slotName;
    public final SplashAdCallback callback;
    public final AdLoadCallback listener;
    public final SigmobBiddingManager slot;

    public void onSplashAdClose(String placementId) {
        if (this.callback != null) {
            this.callback.onClose();
        }
    }

    public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
        // handledSlots.get is unboxed, so slotId must be in the map before any load result
        // arrives.
        if (this.slot.handledSlots.get(this.slotId)) {
            return;
        }
        // Records the failure on the manager; the success path sets the same flag to false.
        SigmobBiddingManager.setReturnError(this.slot, true);
        this.slot.handledSlots.put(this.slotId, true);
        AdReporter.reportLoadFail("sig", this.slotId, this.slotName, windAdError.getErrorCode());
        AdLogger.log("splash", "sig-" + this.slotId + "-" + windAdError.getErrorCode() + "---" + windAdError.getMessage());
        if (this.listener != null) {
            this.listener.onError("sig", this.slotId);
        }
    }

    public void onSplashAdLoadSuccess(String placementId) {
        if (this.slot.handledSlots.get(this.slotId)) {
            return;
        }
        SigmobBiddingManager.setReturnError(this.slot, false);
        this.slot.handledSlots.put(this.slotId, true);
        // The ad comes from the manager's splashAd field rather than from the callback arguments,
        // and a null ad is treated as a failure.
        if (this.slot.splashAd == null) {
            AdReporter.reportLoadFail("sig", this.slotId, this.slotName, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), this.slotId, "-AD=null", this.slot.traceId);
            if (this.listener != null) {
                this.listener.onError("sig", this.slotId);
            }
            return;
        } else if (this.slot.biddingEnabled && this.slot.splashAd.getEcpm() != null) {
            // The eCPM arrives as a String, and a value Integer.parseInt cannot read throws here.
            int parseInt = Integer.parseInt(this.slot.splashAd.getEcpm());
            // For example, with floor 1500, an eCPM of "1200" fails, while "1800" replaces the
            // floor with 1800.
            if (parseInt < this.slot.auctionPrice) {
                AdReporter.reportLoadFail("sig", this.slotId, this.slotName, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), this.slotId, "-bidding-eCpm<后台设定", this.slot.traceId);
                if (this.listener != null) {
                    this.listener.onError("sig", this.slotId);
                }
                return;
            } else {
                this.slot.auctionPrice = parseInt;
            }
        }
        // discount is in 1/10000. For example, auctionPrice 2000 with
        // discount 1500 gives 1700.
        this.slot.auctionPrice = (int) (this.slot.auctionPrice * ((10000 - this.slot.discount) / 10000.0d));
        AdReporter.reportLoadSuccess("sig", this.slot.auctionPrice, this.slot.discount, this.slotId, this.slotName);
        if (this.listener != null) {
            this.listener.onLoadSuccess("sig", this.slotId, this.slot.auctionPrice);
        }

    }

    public void onSplashAdClick(String placementId) {
        // Reports with the manager's current auctionPrice and appId; posId goes into the
        // reporter's placement argument.
        AdReporter.reportClick(this.context, this.posId, "sig", this.slotId, this.slot.auctionPrice, this.slot.discount, this.slot.appId, this.slotName);
        if (this.callback != null) {
            this.callback.onClick();
        }
    }

    public void onSplashAdShow(String placementId) {
        AdReporter.reportShow(this.context, this.posId, "sig", this.slotId, this.slot.auctionPrice, this.slot.discount, this.slot.appId, this.slotName);
        if (this.callback != null) {
            this.callback.onShow();
        }
    }

    /**
     * A show error is reported as a load failure but notifies neither the load listener nor the
     * splash callback.
     */
    public void onSplashAdShowError(WindAdError windAdError, String placementId) {
        AdReporter.reportLoadFail("sig", this.slotId, this.slotName, windAdError.getErrorCode());
        AdLogger.log("splash", "sig-" + this.slotId + "-" + windAdError.getErrorCode() + "---" + windAdError.getMessage());
    }

    public void onSplashAdSkip(String placementId) {

    }

    public SigmobSplashListener(SigmobBiddingManager slot, Context context, String posId, String slotId, String slotName, SplashAdCallback splashAdCallback, AdLoadCallback adLoadCallback) {
        this.slot = slot;
        this.context = context;
        this.posId = posId;
        this.slotId = slotId;
        this.slotName = slotName;
        this.callback = splashAdCallback;
        this.listener = adLoadCallback;
    }
}
