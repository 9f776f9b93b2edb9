/*
 * Settles the load through the shared SigmobBiddingManager. The first success or error records the
 * error state with setReturnError, then reports to AdReporter and callback. A success needs
 * sigmobAdSlot.interstitialAd to be set already, checks the ad's eCPM against auctionPrice when
 * bidding, and passes on the discounted price. Show and click events report with that stored price
 * and are forwarded to listener, while preload and show-error events are ignored.
 */
package app.ads;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;

import core.AdLoadCallback;
import core.AdReporter;
import listener.InterstitialCallback;
import tracking.AdLogger;
import util.LogUtil;

/**
 * Handles one interstitial load for adKey on sigmobAdSlot. handledSlots keeps only the first load
 * outcome.
 */
public class SigmobInterstitialListener implements WindNewInterstitialAdListener {
    public final AdLoadCallback callback;
    public final InterstitialCallback listener;
    public final String slotId, adKey;
    public final SigmobBiddingManager sigmobAdSlot;
    public final Context context;
    public final String adCode;

    public SigmobInterstitialListener(SigmobBiddingManager sigmobAdSlot, String adKey, String slotId, AdLoadCallback callback, Context context, String adCode, InterstitialCallback listener) {
        this.sigmobAdSlot = sigmobAdSlot;
        this.adKey = adKey;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.adCode = adCode;
        this.listener = listener;
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String adId) {}

    @Override
    public void onInterstitialAdPreLoadFail(String adId) {}

    @Override
    public void onInterstitialAdLoadSuccess(String adId) {
        // The Boolean for adKey is unboxed, so handledSlots needs an entry for adKey before a load
        // callback runs.
        if (sigmobAdSlot.handledSlots.get(adKey)) return;
        sigmobAdSlot.handledSlots.put(adKey, true);
        // setReturnError is false after any success callback, including the null-ad and
        // below-floor outcomes that still end in onError.
        SigmobBiddingManager.setReturnError(sigmobAdSlot, false);
        if (sigmobAdSlot.interstitialAd == null) {
            AdReporter.reportLoadFail("sig", adKey, slotId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), adKey, "-AD=null", sigmobAdSlot.traceId);
            if (callback != null) callback.onError("sig", adKey);
            return;
        }

        // The ad's eCPM is used only when it is non-null, and the string is parsed as an int. For
        // example, "450" against a floor of 300 sets auctionPrice to 450, while a null eCPM keeps
        // the backend floor, which is then discounted.
        if(sigmobAdSlot.biddingEnabled && sigmobAdSlot.interstitialAd.getEcpm()!=null){
            int curEcpm = Integer.parseInt(sigmobAdSlot.interstitialAd.getEcpm());
            if (curEcpm < sigmobAdSlot.auctionPrice) {
                AdReporter.reportLoadFail("sig", adKey, slotId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("sig-"), adKey, "-bidding-eCpm<后台设定", sigmobAdSlot.traceId);
                if (callback != null) callback.onError("sig", adKey);
                return;
            }
            sigmobAdSlot.auctionPrice = curEcpm;
        }
        // Truncated to int. Example: ecpm 300 with discount 1000 gives 300 × 0.9 = 270.
        sigmobAdSlot.auctionPrice = (int) (sigmobAdSlot.auctionPrice * ((10000 - sigmobAdSlot.discount) / 10000.0));

        AdReporter.reportLoadSuccess("sig", sigmobAdSlot.auctionPrice, sigmobAdSlot.discount, adKey, slotId);
        // This call, like the one in onInterstitialAdLoadError, has no null check, so both paths
        // need a non-null callback.
        callback.onLoadSuccess("sig", adKey, sigmobAdSlot.auctionPrice);
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String adId) {
        if (sigmobAdSlot.handledSlots.get(adKey)) return;
        // Here the error state is recorded before the flag is set, the reverse of the success
        // path.
        SigmobBiddingManager.setReturnError(sigmobAdSlot, true);
        sigmobAdSlot.handledSlots.put(adKey, true);
        AdReporter.reportLoadFail("sig", adKey, slotId, windAdError.getErrorCode());
        AdLogger.log("reward", "sig-" + adKey + "-" + windAdError.getErrorCode() + "---" + windAdError.getMessage());
        callback.onError("sig", adKey);
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String adId) {}

    @Override
    public void onInterstitialAdShow(String adId) {
        // The show report uses the discounted auctionPrice stored on load success.
        AdReporter.reportShow(context, adCode, "sig",adKey,sigmobAdSlot.auctionPrice,sigmobAdSlot.discount,sigmobAdSlot.appId,slotId);
        listener.onShow();
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        AdReporter.reportClick(context, adCode, "sig",adKey,sigmobAdSlot.auctionPrice,sigmobAdSlot.discount,sigmobAdSlot.appId,slotId);
        listener.onClick();
    }

    @Override
    public void onInterstitialAdClosed(String adId) {
        // Closing is forwarded without a report.
        listener.onClose();
    }
}
