/*
 * Reports show and click events of a "qm" ad from the fields of one MultiAdController and forwards
 * them to its bannerListener; failures are ignored.
 */
package app.ads;

import com.hailiang.advlib.core.IMultiAdObject;

import core.AdReporter;

public class QmExposureListener implements IMultiAdObject.ADEventListener {
  public final MultiAdController adData;

  @Override
  public void onADExposed() {
    AdReporter.reportShow(adData.context, adData.slotId, "qm", adData.placementId, adData.ecpm, adData.discount, adData.source, adData.tag);
    // bannerListener is called without a null check, so it must be set before the ad is exposed.
    adData.bannerListener.onShow();
  }

  @Override
  public void onAdClick() {
    AdReporter.reportClick(adData.context, adData.slotId, "qm", adData.placementId, adData.ecpm, adData.discount, adData.source, adData.tag);
    adData.bannerListener.onClick();
  }

  @Override
  public void onAdFailed(String s) {
  }

  public QmExposureListener(MultiAdController adData) {
    this.adData = adData;
  }
}
