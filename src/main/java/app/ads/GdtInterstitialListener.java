/*
 * Settles one unified interstitial load for a "gdt" slot and forwards its display events. The
 * first of onADReceive and onNoAD claims the slot in adData.timedOutMap. onADReceive then requires
 * the ad stored in adData.interstitialAdAlt, enforces the bidding floor, discounts floorPrice,
 * attaches the download confirmation listener and signals success. Open, click and close go to
 * AdReporter and, when set, to interstitialListener.
 */
package app.ads;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import download.DownloadConfirmHelper;
import tracking.AdLogger;
import util.LogUtil;

public class GdtInterstitialListener implements UnifiedInterstitialADListener {
  public final AdLoadCallback loadCallback;
  public final String appId;
  public final String slotId;
  public final String sourceTag;
  public final MultiAdHolder adData;
  public final Context context;
  public final InterstitialCallback interstitialListener;

  @Override
  public void onADReceive() {
    // Needs an entry for slotId in timedOutMap, since the Boolean is unboxed.
    if (adData.timedOutMap.get(slotId)) return;
    adData.timedOutMap.put(slotId, true);
    // The ad object must already be stored in adData before the SDK calls back; null counts as a
    // failed load.
    if (adData.interstitialAdAlt == null) {
      AdReporter.reportLoadFail("gdt", slotId, sourceTag, "ad=null");
      LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), slotId, "-ad=null", adData.logTag);
      if (loadCallback != null) loadCallback.onError("gdt", slotId);
      return;
    }
    if (adData.biddingEnabled) {
      // For example a floor of 500 with an ad ecpm of 400 fails; an ecpm of 600 replaces
      // floorPrice before the discount.
      if (adData.interstitialAdAlt.getECPM() < adData.floorPrice) {
        AdReporter.reportLoadFail("gdt", slotId, sourceTag, "bidding-eCpm<后台设定");
        AdLogger.log(adData.logTag, LogUtil.newBuilder("gdt-").append(slotId).append("-").append(adData.interstitialAdAlt.getECPM()).append("-bidding-eCpm<后台设定").toString());
        if (loadCallback != null) loadCallback.onError("gdt", slotId);
        return;
      }
      adData.floorPrice = adData.interstitialAdAlt.getECPM();
    }
    // discount is given in basis points
    double tempPrice = adData.floorPrice * (double) ((10000 - adData.discount) / 10000d);
    // For example floorPrice 600 with discount 1000 gives 540; this discounted value is what the
    // show and click reports later send.
    adData.floorPrice = (int) tempPrice;

    AdReporter.reportLoadSuccess("gdt", adData.floorPrice, adData.discount, slotId,sourceTag);
    // The download confirmation listener is attached before onLoadSuccess is signalled.
    if (adData.interstitialAdAlt != null)
      adData.interstitialAdAlt.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
    if (loadCallback != null)
      loadCallback.onLoadSuccess("gdt", slotId,adData.floorPrice);
  }

  @Override
  public void onVideoCached() {

  }

  @Override
  public void onNoAD(AdError adError) {
    if (adData.timedOutMap.get(slotId)) return;
    adData.timedOutMap.put(slotId, true);
    AdReporter.reportLoadFail("gdt", slotId, sourceTag, adError.getErrorCode());
    AdLogger.log(adData.logTag, LogUtil.newBuilder("gdt-").append(slotId).append("-").append(adError.getErrorCode()).append("---").append(adError.getErrorMsg()).toString());
    if (loadCallback != null) loadCallback.onError("gdt", slotId);
  }

  @Override
  public void onADOpened() {
    AdReporter.reportShow(context, appId, "gdt", slotId, adData.floorPrice, adData.discount, adData.slotId, sourceTag);
    if (interstitialListener != null) {
      interstitialListener.onShow();
    }
  }

  @Override
  public void onADExposure() {

  }

  @Override
  public void onADClicked() {
    AdReporter.reportClick(context, appId, "gdt", slotId, adData.floorPrice, adData.discount, adData.slotId, sourceTag);
    if (interstitialListener != null) {
      interstitialListener.onClick();
    }
  }

  @Override
  public void onADLeftApplication() {

  }

  @Override
  public void onADClosed() {
    if (interstitialListener != null) {
      interstitialListener.onClose();
    }
  }

  @Override
  public void onRenderSuccess() {

  }

  @Override
  public void onRenderFail() {

  }

  /**
   * loadCallback and interstitialListener may be null and are checked before each call; adData and
   * context are used without checks.
   */
  public GdtInterstitialListener(MultiAdHolder adData, String slotId, String sourceTag, AdLoadCallback loadCallback, Context context, String appId, InterstitialCallback interstitialListener) {
    this.adData = adData;
    this.slotId = slotId;
    this.sourceTag = sourceTag;
    this.loadCallback = loadCallback;
    this.context = context;
    this.appId = appId;
    this.interstitialListener = interstitialListener;
  }
}
