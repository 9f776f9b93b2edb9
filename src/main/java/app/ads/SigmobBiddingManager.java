/*
 * Holds the sigmob side of one bidding round: the loaded ad of each format, the price values, and
 * a per-placement handled flag shared with the load timeout. timeoutHandler runs on the main
 * looper. A message whose obj is a placementId fails that placement unless it was already handled.
 * It also sets returnError, so a later loss notice gives a return-error reason instead of low
 * price. Both bidding notices pick the ad by biddingSource, and they do nothing when bidding is
 * off or that ad is absent. initSdk swaps the options held inside the SDK singleton.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class SigmobBiddingManager {

    public int discount;
    public boolean biddingEnabled;
    /**
     * Selects the ad that receives bidding notices: 1 is splash, 3 is interstitial and 5 is reward
     * video. Any other value sends no notice.
     */
    public int biddingSource;
    public String appId;
    public String appKey;
    public AdLoadCallback errorCallback;
    public String traceId;
    public String reportTag;
    public boolean personalizedDisabled;
    public int auctionPrice;
    /**
     * Per-placement flag showing a load outcome was handled. The timeout handler skips placements
     * marked true and marks the ones it fails.
     */
    public Map<String, Boolean> handledSlots = new HashMap<>();
    public boolean returnError;

    public WindNewInterstitialAd interstitialAd;
    public WindNewInterstitialAd secondaryInterstitialAd;
    public WindSplashAD splashAd;
    public WindRewardVideoAd rewardAd;

    /** Clears what the last load left, before a new one. */
    public void reset() {
        // Only returnError is cleared. handledSlots and the stored ads keep their values.
        returnError = false;
    }

    /**
     * Static setter that also returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setReturnError(SigmobBiddingManager manager, boolean returnError) {
        manager.returnError = returnError;
        return returnError;
    }

    public void initSdk() {
        // Acts only when an app id is configured and the SDK already holds a different, non-null
        // app id. Otherwise the SDK's options are left as they are.
        if (AdConfig.sigmobAppId != null && !AdConfig.sigmobAppId.equals("")) {
            if (WindAds.sharedAds().getAppId() != null && !WindAds.sharedAds().getAppId().equals(AdConfig.sigmobAppId)) {
                try {
                    WindAdOptions windAdOptions = new WindAdOptions(AdConfig.sigmobAppId, AdConfig.sigmobAppKey);
                    windAdOptions.setCustomController(new WindCustomController() {
                        @Override
                        public boolean isCanUseAndroidId() {
                            return !AdConfig.limited;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return !AdConfig.limited;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return AdConfig.packageListEnabled;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return !AdConfig.limited;
                        }

                    });
                    // Replace the options already held by the SDK singleton
                    Field[] declaredFields = WindAds.sharedAds().getClass().getDeclaredFields();
                    for (Field field : declaredFields) {
                        // Each declared field whose generic type is exactly WindAdOptions gets the
                        // new options. An IllegalAccessException ends the loop silently.
                        if (field.getGenericType().equals(WindAdOptions.class)) {
                            field.setAccessible(true);
                            field.set(WindAds.sharedAds(), windAdOptions);
                        }
                    }
                } catch (IllegalAccessException e) {
                }
            }

        }
    }

    /**
     * Bound to the main looper, so timeouts are handled on the main thread. msg.obj must be the
     * placementId string.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String placementId = (String) msg.obj;
            // A placement already handled, by a load callback or an earlier timeout, is ignored.
            if (handledSlots.get(placementId)) {
                return;
            }
            SigmobBiddingManager.setReturnError(SigmobBiddingManager.this, true);
            handledSlots.put(placementId, true);
            LogUtil.logConcat("sig-", placementId, "----timeOut", traceId);
            AdReporter.reportLoadFail("sig", placementId, reportTag, "timeOut");
            errorCallback.onError("sig", placementId);
        }
    };

    /**
     * The win notice carries both the stored auctionPrice and the caller's lossPrice. The loss
     * notice carries only a price and a reason.
     */
    public void sendWinNotification(int lossPrice) {
        if (!biddingEnabled) {
            return;
        }
        Map<String, Object> winInfo = new HashMap<>();
        winInfo.put("AUCTION_PRICE", auctionPrice);
        winInfo.put("HIGHEST_LOSS_PRICE", lossPrice);
        switch (biddingSource) {
            case 3: {
                if (interstitialAd == null) {
                    return;
                }
                interstitialAd.sendWinNotificationWithInfo(winInfo);
                break;
            }
            case 1: {
                if (splashAd == null) {
                    return;
                }
                splashAd.sendWinNotificationWithInfo(winInfo);
                break;
            }
            case 5: {
                if (rewardAd == null) {
                    return;
                }
                rewardAd.sendWinNotificationWithInfo(winInfo);
                break;
            }
        }
    }

    public void sendLossNotification(int second, String loserType) {
        if (!biddingEnabled) {
            return;
        }
        Map<String, Object> lossInfo = new HashMap<>();
        lossInfo.put("AUCTION_PRICE", second);
        // The winning network's name maps to an ADN_ID string. Any unlisted name, such as "zy", is
        // sent as 10001.
        switch (loserType) {
            case "bd":
                lossInfo.put("ADN_ID", "5");
                break;
            case "ks":
                lossInfo.put("ADN_ID", "4");
                break;
            case "gdt":
                lossInfo.put("ADN_ID", "3");
                break;
            case "csj":
                lossInfo.put("ADN_ID", "2");
                break;
            case "sig":
                lossInfo.put("ADN_ID", "1");
                break;
            default:
                lossInfo.put("ADN_ID", "10001");
                break;
        }
        // returnError is set by the timeout handler and cleared by reset. A load that timed out
        // therefore reports a return-error loss rather than low price.
        if (returnError) {
            lossInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR);
        } else {
            lossInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE);
        }
        // Uses the same source mapping as the win notice. When the ad for that source is absent,
        // no notice is sent.
        switch (biddingSource) {
            case 3: {
                if (interstitialAd == null) {
                    return;
                }
                interstitialAd.sendLossNotificationWithInfo(lossInfo);
                break;
            }
            case 1: {
                if (splashAd == null) {
                    return;
                }
                splashAd.sendLossNotificationWithInfo(lossInfo);
                break;
            }
            case 5: {
                if (rewardAd == null) {
                    return;
                }
                rewardAd.sendLossNotificationWithInfo(lossInfo);
                break;
            }
        }
    }

    public void setPersonalizedAds(boolean personalized) {
        // The SDK receives the inverse of the argument, so passing true turns personalized ads
        // off.
        WindAds.sharedAds().setPersonalizedAdvertisingOn(!personalized);

    }
}
