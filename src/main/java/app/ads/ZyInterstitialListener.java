/*
 * Settles one "zy" ad load recorded in an AdLoadRequest and forwards its display events. The first
 * of onError, onAdLoaded and the request's timeout handler sets loadFinished. onAdLoaded then
 * takes the ad from ad(), enforces the bidding floor against request.price, discounts the price
 * and reports success. Click, show and close go to AdReporter and, when set, to
 * interstitialListener.
 */
package app.ads;

import android.content.Context;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import app.ad.sdk.BaseAdListener;
import util.LogUtil;
import zyad.ZyAd;

public class ZyInterstitialListener implements BaseAdListener {
  public final AdLoadCallback loadCallback;
  public final String appId;
  public final String slotId;
  public final String sourceTag;
  public final AdLoadRequest request;
  public final Context context;
  public final SplashAdCallback interstitialListener;

  @Override
  public void onError(int i) {
    // loadFinished is shared with the request's timeout handler, so a callback that arrives after
    // the timeout is dropped.
    if (request.loadFinished) return;
    request.loadFinished = true;
    AdReporter.reportLoadFail("zy", slotId, sourceTag, i);
    AdLogger.log(request.logTag, LogUtil.newBuilder("zy-").append(slotId).append("-").append(i).toString());
    // loadCallback may be null, so every call on it is guarded.
    if (loadCallback != null) loadCallback.onError("zy",slotId);
  }

  /** The ad whose load this hears: the splash ad here. */
  protected ZyAd ad() {
    return request.splashAd;
  }

  @Override
  public void onAdLoaded() {
    if (request.loadFinished) return;
    request.loadFinished = true;
    if (ad() == null) {
      AdReporter.reportLoadFail("zy", slotId, sourceTag, "ad=null");
      LogUtil.appendAndLog(LogUtil.newBuilder("zy-"), slotId, "-ad=null", request.logTag);
      // "1001" is later sent with reportLoss; an SDK error keeps the default "1002".
      request.resultCode = "1001";
      if (loadCallback != null) loadCallback.onError("zy",slotId);
      return;
    }
    if (request.biddingEnabled) {
      int ecpm = ad().getEcpm();
      // For example price 500 and an ad ecpm of 480 fails; 620 becomes the new price.
      if (ecpm < request.price) {
        AdReporter.reportLoadFail("zy", slotId, sourceTag, "bidding-eCpm<后台设定");
        LogUtil.appendAndLog(LogUtil.newBuilder("zy-"), slotId, "-bidding-eCpm<后台设定", request.logTag);
        request.resultCode = "1001";
        if (loadCallback != null) loadCallback.onError("zy",slotId);
        return;
      }
      request.price = ecpm;
    }
    // discountRate is given in basis points
    double tempPrice = request.price * (double) ((10000 - request.discountRate) / 10000d);
    // For example price 1000 with discountRate 500 gives 950; show and click reports later send
    // this value.
    request.price = (int) tempPrice;

    AdReporter.reportLoadSuccess("zy", request.price, request.discountRate, slotId, sourceTag);
    if (loadCallback != null) loadCallback.onLoadSuccess("zy",slotId,request.price);
  }

  @Override
  public void onAdClicked() {
    AdReporter.reportClick(context, appId, "zy", slotId, request.price, request.discountRate, request.appId, sourceTag);
    if (interstitialListener != null) {
      interstitialListener.onClick();
    }
  }

  @Override
  public void onAdClosed() {
    if (interstitialListener != null) {
      interstitialListener.onClose();
    }
  }

  @Override
  public void onShow() {
    AdReporter.reportShow(context, appId, "zy", slotId, request.price, request.discountRate, request.appId, sourceTag);
    if (interstitialListener != null) {
      interstitialListener.onShow();
    }
  }

  @Override
  public void onReceivePrice(long l) {

  }

  @Override
  public void onVerify(boolean b) {

  }

  public ZyInterstitialListener(AdLoadRequest request, String slotId, String sourceTag, AdLoadCallback loadCallback, Context context, String appId, SplashAdCallback interstitialListener) {
    this.request = request;
    this.slotId = slotId;
    this.sourceTag = sourceTag;
    this.loadCallback = loadCallback;
    this.context = context;
    this.appId = appId;
    this.interstitialListener = interstitialListener;
  }
}
