/*
 * Holds the state of one "zy" ad load: the splash, interstitial or video loader, its price,
 * discount, bidding switch, result code and a finished flag shared with the load listener. A
 * main-looper handler acts as the load timeout. reportWin and reportLoss forward the bidding
 * outcome to the loader that adType selects.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import core.AdLoadCallback;
import core.AdReporter;
import app.ad.sdk.AdManager;
import app.ad.sdk.RewardVideoAd;
import zyad.ZySplashAd;
import zyad.ZyInterstitialAd;
import util.LogUtil;

public class AdLoadRequest {
  public RewardVideoAd videoAd;
  public boolean cached;
  public String appId;
  public String placementId;
  public int price;
  public int adType;
  public String logTag;
  /**
   * Set once by whichever of the timeout handler, onAdLoaded or onError runs first; the others see
   * true and return.
   */
  public boolean loadFinished;
  /**
   * Sent with every notifyLoss; ZyInterstitialListener changes it to "1001" when the ad is null or
   * below the bidding floor, and an SDK error leaves it as is.
   */
  public String resultCode = "1002";
  public int discountRate;
  public String slotId;
  public boolean biddingEnabled;
  public ZySplashAd splashAd;
  public ZyInterstitialAd interstitialAd;
  public AdLoadCallback loadCallback;

  // msg.obj carries the position id whose load timed out
  public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      String posId = (String) msg.obj;
      // A timeout after the load has already settled does nothing, and once the timeout fires, a
      // late SDK callback is dropped the same way.
      if (loadFinished) return;
      loadFinished = true;
      LogUtil.logConcat("zy-", posId, "----timeOut", logTag);
      AdReporter.reportLoadFail("zy", posId, slotId, "timeOut");
      // loadCallback is called without a null check, so it must be set before a timeout message is
      // handled.
      loadCallback.onError("zy", posId);
    }
  };

  /**
   * Sets the flag and returns the value it set, so the call can be used inside an expression.
   */
  public static boolean setFinished(AdLoadRequest request, boolean finished) {
    request.loadFinished = finished;
    return finished;
  }

  public String getVersion() {
    return AdManager.getVersion();
  }

  public void reportWin(int ecpm) {
    // adType picks the loader: 1 splash, 3 interstitial, 5 video. Other types, or a null loader,
    // notify nothing.
    int tempType = adType;
    if (tempType == 1) {
      if (splashAd != null) {
        splashAd.notifyWin(ecpm);
        return;
      }
    }

    if (tempType == 3) {
      if (interstitialAd != null) {
        interstitialAd.notifyWin(ecpm);
        return;
      }
    }
    if (tempType == 5) {
      if (videoAd != null) {
        videoAd.notifyWin(ecpm);
      }
    }
  }

  public void reportLoss(int ecpm, String platform) {
    String reason;
    // Maps the platform key to the loss reason, e.g. "ks" gives "KUAISHOU"; a null or unknown key
    // gives "OTHER".
    if ("csj".equals(platform)) {
      reason = "CSJ";
    } else if ("gdt".equals(platform)) {
      reason = "GDT";
    } else if ("ks".equals(platform)) {
      reason = "KUAISHOU";
    } else if ("sig".equals(platform)) {
      reason = "SIGMOB";
    } else if ("bd".equals(platform)) {
      reason = "BAIDU";
    } else if ("qm".equals(platform)) {
      reason = "QM";
    } else {
      reason = "OTHER";
    }

    // Same adType dispatch as reportWin, adding resultCode and the mapped reason.
    int tempType = adType;
    if (tempType == 1) {
      if (splashAd != null) {
        splashAd.notifyLoss(ecpm, resultCode, reason);
        return;
      }
    }

    if (tempType == 3) {
      if (interstitialAd != null) {
        interstitialAd.notifyLoss(ecpm, resultCode, reason);
        return;
      }
    }
    if (tempType == 5) {
      if (videoAd != null) {
        videoAd.notifyLoss(ecpm, resultCode, reason);
      }
    }
  }
}
