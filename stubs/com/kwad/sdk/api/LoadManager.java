// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

import adnetwork.Inventory;

class LoadManager implements KsLoadManager {
    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> listener.onError(40003, "no fill"),
                price -> listener.onFeedAdLoad(List.of(new FeedAd(price))));
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> {
            listener.onRequestResult(0);
            listener.onError(40003, "no fill");
        }, price -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(List.of(new InterstitialAd(price)));
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> {
            listener.onRequestResult(0);
            listener.onError(40003, "no fill");
        }, price -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new SplashAd(price));
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> listener.onError(40003, "no fill"), price -> {
            List<KsRewardVideoAd> ads = List.of(new RewardAd(price));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> listener.onError(40003, "no fill"), price -> {
            List<KsFullScreenVideoAd> ads = List.of(new FullScreenAd(price));
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> listener.onError(40003, "no fill"),
                price -> listener.onDrawAdLoad(List.of(new DrawAd(price))));
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        Inventory.load("ks", String.valueOf(scene.posId), () -> listener.onError(40003, "no fill"),
                price -> listener.onNativeAdLoad(List.of(new NativeAd(price))));
    }

    @Override
    public KsContentPage loadContentPage(KsScene scene) {
        return new ContentPage(scene);
    }

    /** What every ks ad has: its price, and bid and exposure notices the stand-in only takes. */
    abstract static class PricedAd {
        private final int ecpm;

        PricedAd(int ecpm) {
            this.ecpm = ecpm;
        }

        public int getECPM() {
            return ecpm;
        }

        /**
         * This stub takes the bid prices and does nothing with them, while the Kuaishou SDK
         * reports them back for bidding.
         */
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        /**
         * This stub drops the exposure failure, while the Kuaishou SDK reports it.
         */
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class InterstitialAd extends PricedAd implements KsInterstitialAd {
        private AdInteractionListener listener;

        InterstitialAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            Inventory.showFullScreen(activity, "ks", "interstitial", () -> {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }, listener::onAdClicked, () -> {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            });
        }
    }

    static final class SplashAd extends PricedAd implements KsSplashScreenAd {

        SplashAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            return Inventory.placeholder(context, "ks", "splash", listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd);
        }
    }

    static final class RewardAd extends PricedAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        RewardAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            Inventory.showFullScreen(activity, "ks", "reward", listener::onVideoPlayStart, listener::onAdClicked, () -> {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }
    }

    static final class FullScreenAd extends PricedAd implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreenAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            Inventory.showFullScreen(activity, "ks", "fullscreen", listener::onVideoPlayStart, listener::onAdClicked, () -> {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
        }
    }

    static final class DrawAd extends PricedAd implements KsDrawAd {
        private AdInteractionListener listener;
        private View view;

        DrawAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getDrawView(Context context) {
            if (view == null) {
                view = Inventory.placeholder(context, "ks", "draw", () -> {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }, listener::onAdClicked, null);
            }
            return view;
        }
    }

    static final class NativeAd extends PricedAd implements KsNativeAd {

        NativeAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public int getMaterialType() {
            return 5;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, AdInteractionListener listener) {
            container.addView(Inventory.placeholder(container.getContext(), "ks", "native", () -> listener.onAdShow(this),
                    () -> listener.onAdClicked(container, this), null));
        }
    }

    static final class FeedAd extends PricedAd implements KsFeedAd {
        private AdInteractionListener listener;

        FeedAd(int ecpm) {
            super(ecpm);
        }

        @Override
        public View getFeedView(Context context) {
            return Inventory.placeholder(context, "ks", "feed", () -> listener.onAdShow(), () -> listener.onAdClicked(),
                    () -> listener.onDislikeClicked());
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
