// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public interface IMultiAdObject {
    void destroy();

    void winNotice(int price);

    void lossNotice(int price, String code, String winner);

    int getECPM();

    void setADStateListener(ADStateListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    interface SplashEventListener {
        void onObClicked();

        void onObShow();

        void onObSkip();

        void onObTimeOver();
    }

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface ADStateListener {
        /** event 2: the ad was closed. */
        void onAdEvent(int event, Bundle bundle);
    }
}
