/*
 * Holds the state for one "gdt" ad slot: the loaded ad objects by kind, the floor price, the
 * discount, the bidding and timeout flags, and the load callback. timeoutHandler runs on the main
 * looper and turns a message carrying a posId into a single load failure. The privacy and
 * personalization setters forward to GlobalSetting. reportWin and reportLoss send bidding results
 * to whichever ad object adType selects, and only when biddingEnabled is set.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class MultiAdHolder {
    public SplashAD splashAd;
    public UnifiedBannerView bannerView;
    public UnifiedInterstitialAD interstitialAd;
    public UnifiedInterstitialAD interstitialAdAlt;
    public NativeUnifiedAD nativeAd;
    public NativeExpressADView nativeExpressView;
    public NativeUnifiedADData nativeFeedAd;
    public RewardVideoAD rewardVideoAd;
    public String logTag;
    public String slotName;
    public String slotId;
    public String placementName;
    public View adView;
    public boolean enabled = true;
    public boolean mute;
    public boolean timedOut;
    public boolean biddingEnabled;
    public int floorPrice;
    public AdLoadCallback listener;
    public int adType;
    public NativeUnifiedADData nativeAdData;
    /**
     * Per-posId guard that becomes true once a timeout has been handled for that posId. Entries
     * must exist before a timeout message arrives, because get is unboxed.
     */
    public Map<String, Boolean> timedOutMap = new HashMap();
    public boolean paused;
    public int discount;

    /**
     * Messages are handled on the main thread, and msg.obj must be a posId String.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String posId = (String) msg.obj;
            // A posId already marked true is skipped, so a second timeout for the same posId does
            // nothing.
            if (!timedOutMap.get(posId)) {
                // Sets timedOut, which reportLoss later turns into lossReason 2 instead of 1.
                setTimedOut(MultiAdHolder.this, true);
                timedOutMap.put(posId, true);
                LogUtil.logConcat("gdt-", posId, "----timeOut", logTag);
                AdReporter.reportLoadFail("gdt", posId, slotName, "timeOut");
                // listener may be null; the failure is still marked, logged and reported.
                if (listener != null) {
                    listener.onError("gdt", posId);
                }
            }
        }
    };

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setTimedOut(MultiAdHolder holder, boolean value) {
        holder.timedOut = value;
        return value;
    }

    /**
     * With isPersonal true, android_id, oaid and hieib are withheld. The mipaddr and wipaddr keys
     * are false whatever the argument.
     */
    public void applyPrivacyConsent(boolean isPersonal) {
        Map<String, Boolean> map2 = new HashMap();
        boolean allowRead = !isPersonal;
        map2.put("android_id", allowRead);
        map2.put("oaid", allowRead);
        map2.put("mipaddr", Boolean.valueOf(false));
        map2.put("wipaddr", Boolean.valueOf(false));
        GlobalSetting.setAgreeReadPrivacyInfo(map2);
        Map<String, Boolean> map = new HashMap();
        map.put("hieib", allowRead);
        GlobalSetting.setConvOptimizeInfo(map);
    }

    public void setInstallStatusCollection(boolean isOpen) {
        GlobalSetting.setEnableCollectAppInstallStatus(isOpen);
    }

    public void setPersonalizedAd(boolean isOpen) {
        // The SDK takes an int state, so true maps to 1 and false to 0.
        GlobalSetting.setPersonalizedState(isOpen ? 1 : 0);
    }

    /**
     * Only interstitialAdAlt is destroyed; interstitialAd is left untouched.
     */
    public void destroyInterstitial() {
        if (interstitialAdAlt != null) {
            interstitialAdAlt.destroy();
        }
    }

    public void release() {
    }

    /**
     * winPrice is sent as expectCostPrice. Nothing is sent unless biddingEnabled is set, and an
     * adType with no branch or a null ad object also sends nothing.
     */
    public void reportLoss(int winPrice, boolean winnerBidding, String winner) {
        if (biddingEnabled) {
            Map<String, Object> map = new HashMap<>();
            map.put("expectCostPrice", winPrice);
            // lossReason is 2 when this slot timed out and 1 otherwise.
            map.put("lossReason", timedOut ? 2 : 1);
            String adnID;
            // For "gdt", winnerBidding picks "4" and otherwise "1". Every other winner reports "2".
            if (winner.equals("gdt")) {
                adnID = winnerBidding ? "4" : "1";
            } else {
                adnID = "2";
            }
            map.put("adnId", adnID);
            // adType picks which ad object gets the notice. For example, adType 3 goes to
            // interstitialAdAlt, never to interstitialAd.
            if (adType == 5) {
                if (rewardVideoAd == null) {
                    return;
                }
                rewardVideoAd.sendLossNotification(map);
            } else if (adType == 1) {
                if (splashAd == null) {
                    return;
                }
                splashAd.sendLossNotification(map);
            } else if (adType == 3) {
                if (interstitialAdAlt == null) {
                    return;
                }
                interstitialAdAlt.sendLossNotification(map);
            } else if (adType == 7) {
                if (nativeFeedAd == null) {
                    return;
                }
                nativeFeedAd.sendLossNotification(map);
            } else if (adType == 2) {
                // This branch skips with an if rather than returning early. The effect is the
                // same, since nothing follows it.
                if (bannerView != null) {
                    bannerView.sendLossNotification(map);
                }
            } else if (adType == 6) {
                if (nativeExpressView == null) {
                    return;
                }
                nativeExpressView.sendLossNotification(map);
            } else if (adType == 11) {
                if (nativeAdData == null) {
                    return;
                }
                nativeAdData.sendLossNotification(map);
            }
        }
    }

    /**
     * Uses the same adType dispatch and null checks as reportLoss, and sends nothing unless
     * biddingEnabled is set.
     */
    public void reportWin(int secondPrice) {
        if (biddingEnabled) {
            Map<String, Object> map = new HashMap<>();
            // Our own price is floorPrice, not secondPrice, the highest losing bid.
            map.put("expectCostPrice", floorPrice);
            map.put("highestLossPrice", secondPrice);
            if (adType == 5) {
                if (rewardVideoAd == null) {
                    return;
                }
                rewardVideoAd.sendWinNotification(map);
            } else if (adType == 1) {
                if (splashAd == null) {
                    return;
                }
                splashAd.sendWinNotification(map);
            } else if (adType == 3) {
                if (interstitialAdAlt == null) {
                    return;
                }
                interstitialAdAlt.sendWinNotification(map);
            } else if (adType == 7) {
                if (nativeFeedAd == null) {
                    return;
                }
                nativeFeedAd.sendWinNotification(map);
            } else if (adType == 2) {
                if (bannerView != null) {
                    bannerView.sendWinNotification(map);
                }
            } else if (adType == 6) {
                if (nativeExpressView == null) {
                    return;
                }
                nativeExpressView.sendWinNotification(map);
            } else if (adType == 11) {
                if (nativeAdData == null) {
                    return;
                }
                nativeAdData.sendWinNotification(map);
            }
        }
    }
}
