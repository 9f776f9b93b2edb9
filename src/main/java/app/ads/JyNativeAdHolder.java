/*
 * Keeps one jy slot's type, bidding flag, prices and loaded ad objects, and resolves its load
 * once: a load path or timeoutHandler sets loaded, and any later result is dropped. reportWin and
 * reportLoss send bidding results to the SDK, for banner and interstitial ads only.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

/** Per-slot state of a jy load; loaded lets only the first of load, error or timeout count. */
public class JyNativeAdHolder {
    /**
     * Win and loss notices are sent only while this is true.
     */
    public boolean bidding;
    public boolean loaded;
    public boolean mute;
    public int discount;
    public int ecpm;
    /** 1 splash, 2 banner, 3 interstitial, 5 reward. */
    public int adType;
    public int state;
    public String slotId;
    public String requestId;
    public String logTag;
    public Context context;
    public AdLoadCallback callback;
    public JyAdNative adNative;
    public JyBanner bannerAd;
    public JyInterstitial interstitialAd;
    public JySplash splashAd;
    public JyRewardVideo rewardVideo;
    public JyNativeExpress nativeExpress;
    /** Shown before: the reward report then goes out when shown. */
    public boolean cached;
    public String placementId;
    // msg.obj carries the code id whose load timed out
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String codeId = (String) msg.obj;
            // Unlike in GmBannerEntry, one flag covers the whole holder, so a timeout for any code
            // id is ignored once the load has resolved.
            if (loaded) {
                return;
            }
            loaded = true;
            LogUtil.logConcat("jy-", codeId, "----timeOut", logTag);
            // requestId, logTag and callback must be set before the timeout message arrives.
            AdReporter.reportLoadFail("jy", codeId, requestId, "timeOut");
            callback.onError("jy", codeId);
        }
    };

    public String getVersion() {
        return AdSdk.getSdkVersion();
    }

    /** Tells a bidding ad that it won, with the second price. */
    public void reportWin(int secondPrice) {
        // Only type 2 with a banner, or type 3 with an interstitial, is notified; splash, reward
        // and other types, or a missing ad, send nothing.
        if (bidding && adType == 2 && bannerAd != null) {
            bannerAd.sendWinNotice(secondPrice);
        } else if (bidding && adType == 3 && interstitialAd != null) {
            interstitialAd.sendWinNotice(secondPrice);
        }
    }

    /**
     * Tells a bidding banner or interstitial that it lost, with the winning price and winner; the
     * same type checks as in reportWin apply.
     */
    public void reportLoss(int winPrice, String winner) {
        if (bidding && adType == 2 && bannerAd != null) {
            bannerAd.sendLossNotice(winPrice, winner);
        } else if (bidding && adType == 3 && interstitialAd != null) {
            interstitialAd.sendLossNotice(winPrice, winner);
        }
    }
}
