/*
 * Settles one draw video load for a "ks" slot: the first of onDrawAdLoad and onError claims the
 * slot in adData.loadedFlags. On success the first ad is kept, checked against the bidding floor,
 * and its ecpm is discounted and reported. An interaction listener forwards the ad's events, with
 * its draw view, to drawListener; feedView is stored, and loadCallback hears success last.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import listener.ExpressAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class KsDrawLoadListener implements KsLoadManager.DrawAdListener {
  public final AdLoadCallback loadCallback;
  public final Activity activity;
  public final String slotId;
  public final String sourceTag;
  public final KsAdController adData;
  public final ExpressAdCallback drawListener;
  public final String appId;

  @Override
  public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
    // loadedFlags must already hold an entry for slotId, as the Boolean is unboxed.
    if (adData.loadedFlags.get(slotId)) return;
    adData.loadedFlags.put(slotId, true);
    if (list == null || list.size() == 0) {
      AdReporter.reportLoadFail("ks", slotId, sourceTag, "size=0");
      AdLogger.log("VideoFlow", "ks" + "---" + "size=0");
      loadCallback.onError("ks", slotId);
      return;
    }
    // drawAd is stored before the bidding check, so it stays set on adData even when the floor
    // rejects it.
    adData.drawAd = list.get(0);
    if (adData.bidding) {
      // For example a floor ecpm of 500 and an ad ecpm of 450 fails; 700 becomes the new ecpm.
      if (adData.drawAd.getECPM() < adData.ecpm) {
        AdReporter.reportLoadFail("ks", slotId, sourceTag, "bidding-eCpm<后台设定");
        LogUtil.appendAndLog(new StringBuilder().append("ks-"), slotId, "-bidding-eCpm<后台设定", "reward");
        if (loadCallback != null) loadCallback.onError("ks", slotId);
        return;
      }
      adData.ecpm = adData.drawAd.getECPM();
    }
    // discountRate is given in basis points
    double tempPrice = adData.ecpm * (double) ((10000 - adData.discountRate) / 10000d);
    // For example ecpm 800 with discountRate 2500 gives 600, truncated by the int cast.
    adData.ecpm = (int) tempPrice;

    AdReporter.reportLoadSuccess("ks", adData.ecpm, adData.discountRate, slotId, sourceTag);
    adData.drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
      @Override
      public void onAdClicked() {
        AdReporter.reportClick(activity, appId, "ks", slotId, adData.ecpm, adData.discountRate, adData.posId, sourceTag);
        // Each callback fetches the draw view again from drawAd with the same activity.
        drawListener.onClick(adData.drawAd.getDrawView(activity));
      }

      @Override
      public void onVideoPlayEnd() {
        drawListener.onVideoComplete(adData.drawAd.getDrawView(activity));
      }

      @Override
      public void onVideoPlayError() {
        AdLogger.log("VideoFlow", "ks视频播放错误");
      }

      @Override
      public void onVideoPlayPause() {
        drawListener.onVideoPause(adData.drawAd.getDrawView(activity));
      }

      @Override
      public void onVideoPlayResume() {
        drawListener.onVideoResume(adData.drawAd.getDrawView(activity));
      }

      @Override
      public void onVideoPlayStart() {
        drawListener.onVideoStart(adData.drawAd.getDrawView(activity));
      }

      @Override
      public void onAdShow() {
        AdReporter.reportShow(activity, appId, "ks", slotId, adData.ecpm, adData.discountRate, adData.posId, sourceTag);
        drawListener.onShow(adData.drawAd.getDrawView(activity));
      }
    });
    // onLoadSuccess runs last, once the listener and feedView are in place.
    adData.feedView = adData.drawAd.getDrawView(activity);
    loadCallback.onLoadSuccess("ks", slotId, adData.ecpm);
  }

  @Override
  public void onError(int i, String s) {
    if (adData.loadedFlags.get(slotId)) return;
    adData.loadedFlags.put(slotId, true);
    // errorCode is set to 0 whatever code the SDK gave; the SDK code goes only to the report and
    // the log.
    adData.errorCode = 0;
    AdReporter.reportLoadFail("ks", slotId, sourceTag, i);
    LogUtil.logWithMessage(new StringBuilder().append("ks-").append(slotId).append("-").append(i).append("---"), s, "VideoFlow");
    // Unlike the bidding branch, this call and the size=0 one have no null check, so loadCallback
    // must be non-null.
    loadCallback.onError("ks", slotId);
  }

  public KsDrawLoadListener(KsAdController adData, String slotId, String sourceTag, AdLoadCallback loadCallback, Activity activity, String appId, ExpressAdCallback drawListener) {
    this.adData = adData;
    this.slotId = slotId;
    this.sourceTag = sourceTag;
    this.loadCallback = loadCallback;
    this.activity = activity;
    this.appId = appId;
    this.drawListener = drawListener;
  }
}
