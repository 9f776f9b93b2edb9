/*
 * Holds the state of one ad request: its ids, price fields (ecpm, discount), a load callback,
 * status flags and one field for each ad kind (banner, interstitial, reward video, splash,
 * native). timeoutHandler runs on the main looper and expects a message whose obj is a placement
 * id String. The first such message sets done, reports a "tk" load failure with reason "timeOut"
 * and calls callback.onError. Once done is set, any later message returns without action. release,
 * resume and pause have empty bodies.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

public class AdSlotHolder {
    public String slotId;

    public String requestId;

    public int discount;

    public int ecpm;

    public String placement;

    public String appId;

    public AdLoadCallback callback;

    public boolean biddingEnabled;

    /**
     * Set by timeoutHandler before it reports, so a second timeout message finds it true and
     * reports nothing.
     */
    public boolean done;

    public boolean bidding;

    public ATBannerView bannerView;
    public ATInterstitial interstitialAd;
    public ATRewardVideoAd rewardVideoAd;
    public ATSplashAd splashAd;
    public ATNative nativeAd;
    public ATNativeAdView nativeAdView;

    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String placementId = (String) msg.obj;
            if (done) return;
            done = true;
            LogUtil.logConcat("tk-", placementId, "----timeOut", slotId);
            AdReporter.reportLoadFail("tk", placementId, requestId, "timeOut");
            // callback is called here without a null check, so it must be assigned before a
            // timeout message can be handled.
            callback.onError("tk", placementId);
        }
    };

    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    public void release() {

    }

    public void resume() {

    }

    public void pause() {

    }
}
