package adsource;

import android.content.Context;

import app.ad.sdk.BaseAdListener;
import app.ads.AdLoadRequest;
import core.AdLoadCallback;
import core.AdReporter;
import listener.InterstitialCallback;
import util.LogUtil;

/**
 * Handles a zy interstitial: the first of load, error or timeout counts (request.loadFinished),
 * and display events go to interstitialListener.
 */
public class ZyInterstitialAdListener implements BaseAdListener {
    public final AdLoadRequest request;
    public final String slotId;
    public final String sourceTag;
    public final AdLoadCallback loadCallback;
    public final Context context;
    public final String appId;
    public final InterstitialCallback interstitialListener;

    public ZyInterstitialAdListener(AdLoadRequest request, String slotId, String sourceTag, AdLoadCallback loadCallback,
            Context context, String appId, InterstitialCallback interstitialListener) {
        this.request = request;
        this.slotId = slotId;
        this.sourceTag = sourceTag;
        this.loadCallback = loadCallback;
        this.context = context;
        this.appId = appId;
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void onError(int code) {
        if (request.loadFinished) return;
        request.loadFinished = true;
        AdReporter.reportLoadFail("zy", slotId, sourceTag, code);
        LogUtil.appendAndLog(LogUtil.newBuilder("zy-"), slotId, "-" + code, request.logTag);
        loadCallback.onError("zy", slotId);
    }

    @Override
    public void onAdLoaded() {
        if (request.loadFinished) return;
        request.loadFinished = true;
        if (request.biddingEnabled) {
            int ecpm = request.expressAd.getEcpm();
            if (ecpm < request.price) {
                AdReporter.reportLoadFail("zy", slotId, sourceTag, "bidding-eCpm<后台设定");
                request.resultCode = "1001";
                loadCallback.onError("zy", slotId);
                return;
            }
            request.price = ecpm;
        }
        request.price = (int) (request.price * ((10000 - request.discountRate) / 10000d));
        AdReporter.reportLoadSuccess("zy", request.price, request.discountRate, slotId, sourceTag);
        loadCallback.onLoadSuccess("zy", slotId, request.price);
    }

    @Override
    public void onReceivePrice(long price) {
    }

    @Override
    public void onShow() {
        AdReporter.reportShow(context, appId, "zy", slotId, request.price, request.discountRate, request.appId, sourceTag);
        interstitialListener.onShow();
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(context, appId, "zy", slotId, request.price, request.discountRate, request.appId, sourceTag);
        interstitialListener.onClick();
    }

    @Override
    public void onAdClosed() {
        interstitialListener.onClose();
    }

    @Override
    public void onVerify(boolean verified) {
    }
}
