/*
 * Turns "qm" reward video events into reports and into calls on the controller's optional
 * feedListener. The reward report takes one of two paths chosen by adData.enabled: when true it is
 * sent from a background thread after the ad shows, and when false it is sent from onReward. A
 * null or empty source skips the report on either path. feedListener, when set, gets onReward with
 * a hashed user value.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.hailiang.advlib.core.AdRequestParam;

import core.AdConfig;
import core.AdReporter;
import core.RewardUtil;
import util.LogUtil;

public class QmRewardVideoListener implements AdRequestParam.ADRewardVideoListener {
  public final MultiAdController adData;
  public final Activity activity;

  @Override
  public void onAdClick(Bundle bundle) {
    AdReporter.reportClick(activity, adData.slotId, "qm", adData.placementId, adData.ecpm, adData.discount, adData.source, adData.tag);
    if (adData.feedListener != null) {
      adData.feedListener.onClick();
    }
  }

  @Override
  public void onAdShow(Bundle bundle) {
    AdReporter.reportShow(activity, adData.slotId, "qm", adData.placementId, adData.ecpm, adData.discount, adData.source, adData.tag);
    if (adData.feedListener != null) {
      adData.feedListener.onShow();
      adData.feedListener.onVideoStart();
    }

    // reward is reported one second after the ad shows
    if (adData.enabled && !(adData.source == null || adData.source.equals(""))) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // The sleep runs on its own thread, so the show callback is not held up; an interrupt
            // only cuts the wait short, and the report is still sent.
            Thread.sleep(1000);
          } catch (InterruptedException e) {
          }
          // Seconds since the epoch; the same value is both signed and sent, so it is computed
          // once.
          long time = System.currentTimeMillis() / 1000;
          // The signed text is slotId, tag, time and source joined in that order.
          String signStr = LogUtil.sign(new StringBuilder().append(adData.slotId).append(adData.tag).append(time).append(adData.source));
          AdReporter reportUtil = new AdReporter();
          reportUtil.reportReward(activity, time, adData.slotId, adData.source, adData.bidId, adData.tag, signStr);
        }
      }).start();
    }

  }

  @Override
  public void onAdClose(Bundle bundle) {
    if (adData.feedListener != null) {
      adData.feedListener.onClose();
    }
  }

  @Override
  public void onReward(Bundle bundle) {
    if (!adData.enabled && !(adData.source == null || adData.source.equals(""))) {
      long time = System.currentTimeMillis() / 1000;
      String signStr = LogUtil.sign(new StringBuilder().append(adData.slotId).append(adData.tag).append(time).append(adData.source));
      AdReporter reportUtil = new AdReporter();
      reportUtil.reportReward(activity, time, adData.slotId, adData.source, adData.bidId, adData.tag, signStr);
    }

    if (adData.feedListener != null) {
      // Runs whether or not a reward report was sent; the value is the MD5 of tag followed by the
      // reward user id.
      adData.feedListener.onReward(RewardUtil.md5(adData.tag + AdConfig.getRewardUserId()));
    }
  }

  @Override
  public void onSkippedVideo(Bundle bundle) {
  }

  @Override
  public void onVideoComplete(Bundle bundle) {
    if (adData.feedListener != null) {
      adData.feedListener.onVideoEnd();
    }
  }

  @Override
  public void onVideoError(Bundle bundle) {
  }

  public QmRewardVideoListener(MultiAdController adData, Activity activity) {
    this.adData = adData;
    this.activity = activity;
  }
}
