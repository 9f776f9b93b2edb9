/*
 * Reuses ZyInterstitialListener's zy handling for an interstitial: it wraps the
 * InterstitialCallback in the SplashAdCallback the parent expects, and points ad() at the
 * request's interstitial ad.
 */
package adsource;

import android.content.Context;

import app.ads.AdLoadRequest;
import app.ads.ZyInterstitialListener;
import core.AdLoadCallback;
import listener.InterstitialCallback;
import listener.SplashAdCallback;
import zyad.ZyAd;

/** Handles a zy interstitial as ZyInterstitialListener does; display events go to interstitialListener. */
public class ZyInterstitialAdListener extends ZyInterstitialListener {
    public ZyInterstitialAdListener(AdLoadRequest request, String slotId, String sourceTag, AdLoadCallback loadCallback,
            Context context, String appId, InterstitialCallback interstitialListener) {
        super(request, slotId, sourceTag, loadCallback, context, appId, new SplashAdCallback() {
            // onLoad and onError do nothing; load outcomes are left to the loadCallback passed to
            // the parent, and only show, click and close go on to interstitialListener.
            @Override
            public void onLoad() {
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onShow() {
                interstitialListener.onShow();
            }

            @Override
            public void onClick() {
                interstitialListener.onClick();
            }

            @Override
            public void onClose() {
                interstitialListener.onClose();
            }
        });
    }

    @Override
    protected ZyAd ad() {
        return request.interstitialAd;
    }
}
