/*
 * Settles one native express load for a slot: the first of onError and onNativeExpressAdLoad
 * claims the slot in timedOutMap, so at most one outcome reaches loadCallback. On success the ecpm
 * is discounted and reported, and the first ad and its view are kept in adData. Video and
 * interaction events are wired to AdReporter and expressListener, render() is started, and only
 * then is onLoadSuccess sent.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import listener.ExpressAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

/**
 * Handles a native express ad load for one slot, tagged with adData.platform, and routes its video
 * and interaction events to expressListener.
 */
public class CsjNativeExpressListener implements TTAdNative.NativeExpressAdListener {
  public final GmBannerEntry adData;
  public final String slotId;
  public final String sourceTag;
  public final AdLoadCallback loadCallback;
  public final Activity activity;
  public final String appId;
  public final ExpressAdCallback expressListener;

  @Override
  public void onError(int code, String message) {
    // timedOutMap settles the slot on the first of onError or onNativeExpressAdLoad; later
    // callbacks for it are dropped.
    if (adData.timedOutMap.get(slotId)) return;
    adData.timedOutMap.put(slotId, true);
    AdReporter.reportLoadFail(adData.platform, slotId, sourceTag, code);
    LogUtil.logWithMessage(new StringBuilder().append(adData.platform).append("-").append(slotId).append("-").append(code).append("---"), message, "VideoFlow");
    loadCallback.onError(adData.platform, slotId);
  }

  @Override
  public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
    if (adData.timedOutMap.get(slotId)) return;
    adData.timedOutMap.put(slotId, true);
    // A null or empty list still claims the slot and is reported as a failure with "size=0".
    if (list == null || list.size() == 0) {
      AdReporter.reportLoadFail(adData.platform, slotId, sourceTag, "size=0");
      LogUtil.appendAndLog(new StringBuilder(), adData.platform, "---size=0", "VideoFlow");
      loadCallback.onError(adData.platform, slotId);
      return;
    }
    // discount is given in basis points
    double tempPrice = adData.ecpm * (double) ((10000 - adData.discount) / 10000d);
    // For example ecpm 1000 with discount 1500 gives 1000 × 0.85 = 850; the int cast truncates,
    // and the discounted value replaces ecpm for every later report.
    adData.ecpm = (int) tempPrice;
    AdReporter.reportLoadSuccess(adData.platform, adData.ecpm, adData.discount, slotId, sourceTag);
    // Only the first ad is used; any others in the list are ignored.
    adData.expressAd = list.get(0);
    // The view is fetched once, and this same view is passed to every expressListener callback.
    adData.adView = adData.expressAd.getExpressAdView();

    adData.expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
      @Override
      public void onVideoLoad() {
      }

      @Override
      public void onVideoError(int errorCode, int extraCode) {
        // Video errors are only logged; they reach neither loadCallback nor expressListener.
        AdLogger.log("VideoFlow", adData.platform + errorCode + "--" + extraCode);
      }

      @Override
      public void onVideoAdStartPlay() {
        expressListener.onVideoStart(adData.adView);
      }

      @Override
      public void onVideoAdPaused() {
        expressListener.onVideoPause(adData.adView);
      }

      @Override
      public void onVideoAdComplete() {
        expressListener.onVideoComplete(adData.adView);
      }

      @Override
      public void onVideoAdContinuePlay() {
        expressListener.onVideoResume(adData.adView);
      }

      @Override
      public void onProgressUpdate(long l, long l1) {
      }

      @Override
      public void onClickRetry() {
      }
    });
    adData.expressAd.setCanInterruptVideoPlay(true);
    adData.expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int i) {
        // Click and show reports carry the discounted ecpm and adData.requestId.
        AdReporter.reportClick(activity, appId, adData.platform, slotId, adData.ecpm, adData.discount, adData.requestId, sourceTag);
        expressListener.onClick(adData.adView);
      }

      @Override
      public void onAdShow(View view, int i) {
        AdReporter.reportShow(activity, appId, adData.platform, slotId, adData.ecpm, adData.discount, adData.requestId, sourceTag);
        expressListener.onShow(adData.adView);
      }

      // Render results and dismissal are ignored; onLoadSuccess is sent as soon as render() is started.
      @Override
      public void onRenderFail(View view, String s, int i) {

      }

      @Override
      public void onRenderSuccess(View view, float v, float v1) {

      }

      @Override
      public void onAdDismiss() {

      }
    });
    adData.expressAd.render();
    // The price handed on is the discounted ecpm set above.
    loadCallback.onLoadSuccess(adData.platform, slotId, adData.ecpm);
  }

  /**
   * Stores the collaborators; adData is shared with the caller, and expressAd, adView and ecpm are
   * written into it on success.
   */
  public CsjNativeExpressListener(GmBannerEntry adData, String slotId, String sourceTag, AdLoadCallback loadCallback, ExpressAdCallback expressListener, Activity activity, String appId) {
    this.adData = adData;
    this.slotId = slotId;
    this.sourceTag = sourceTag;
    this.loadCallback = loadCallback;
    this.expressListener = expressListener;
    this.activity = activity;
    this.appId = appId;
  }
}
