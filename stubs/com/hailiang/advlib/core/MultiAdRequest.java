// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import adnetwork.Inventory;

public class MultiAdRequest implements IMultiAdRequest {
    @Override
    public void invokeADV(AdRequestParam param) {
        Inventory.load("qm", param.adslotID, () -> param.listener.onAdFailed("no fill"),
                price -> param.listener.onADLoaded(new AdObject(price)));
    }

    static final class AdObject implements IMultiAdObject {
        private final int ecpm;
        private ADStateListener stateListener;

        AdObject(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setADStateListener(ADStateListener listener) {
            stateListener = listener;
        }

        @Override
        public void bindView(ViewGroup container, ADEventListener listener) {
            container.addView(Inventory.placeholder(container.getContext(), "qm", "feed", listener::onADExposed,
                    listener::onAdClick, () -> {
                        if (stateListener != null) {
                            stateListener.onAdEvent(2, new Bundle());
                        }
                    }));
        }

        @Override
        public void showSplashView(ViewGroup container, SplashEventListener listener) {
            container.addView(Inventory.placeholder(container.getContext(), "qm", "splash", listener::onObShow,
                    listener::onObClicked, () -> {
                        container.removeAllViews();
                        listener.onObSkip();
                    }));
        }

        @Override
        public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
            Bundle bundle = new Bundle();
            Inventory.showFullScreen(activity, "qm", "reward", () -> listener.onAdShow(bundle), () -> listener.onAdClick(bundle), () -> {
                listener.onVideoComplete(bundle);
                listener.onReward(bundle);
                listener.onAdClose(bundle);
            });
        }

        @Override
        public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
            Inventory.showFullScreen(activity, "qm", "interstitial", listener::onADExposed, listener::onAdClick,
                    () -> listener.onAdClose(new Bundle()));
        }

        /**
         * Does nothing in this stub, so the ad keeps whatever it holds; the SDK's own destroy
         * releases the ad's resources.
         */
        @Override
        public void destroy() {
        }

        /**
         * The win and loss notices are dropped here, while the SDK reports these bidding results
         * back to its ad network.
         */
        @Override
        public void winNotice(int price) {
        }

        @Override
        public void lossNotice(int price, String code, String winner) {
        }
    }
}
