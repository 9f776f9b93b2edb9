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
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                listener.onFeedAdLoad(List.of(new FeedAd(price)));
            }
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            listener.onRequestResult(price == null ? 0 : 1);
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                listener.onInterstitialAdLoad(List.of(new InterstitialAd(price)));
            }
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            listener.onRequestResult(price == null ? 0 : 1);
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                listener.onSplashScreenAdLoad(new SplashAd(price));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                List<KsRewardVideoAd> ads = List.of(new RewardAd(price));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                List<KsFullScreenVideoAd> ads = List.of(new FullScreenAd(price));
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                listener.onDrawAdLoad(List.of(new DrawAd(price)));
            }
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        Inventory.answer(() -> {
            Integer price = Inventory.price("ks", String.valueOf(scene.posId));
            if (price == null) {
                listener.onError(40003, "no fill");
            } else {
                listener.onNativeAdLoad(List.of(new NativeAd(price)));
            }
        });
    }

    @Override
    public KsContentPage loadContentPage(KsScene scene) {
        return new ContentPage(scene);
    }

    static final class InterstitialAd implements KsInterstitialAd {
        private final int ecpm;
        private AdInteractionListener listener;

        InterstitialAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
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

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class SplashAd implements KsSplashScreenAd {
        private final int ecpm;

        SplashAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            return Inventory.placeholder(context, "ks", "splash", listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd);
        }

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class RewardAd implements KsRewardVideoAd {
        private final int ecpm;
        private RewardAdInteractionListener listener;

        RewardAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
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

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class FullScreenAd implements KsFullScreenVideoAd {
        private final int ecpm;
        private FullScreenVideoAdInteractionListener listener;

        FullScreenAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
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

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class DrawAd implements KsDrawAd {
        private final int ecpm;
        private AdInteractionListener listener;
        private View view;

        DrawAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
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

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class NativeAd implements KsNativeAd {
        private final int ecpm;

        NativeAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getMaterialType() {
            return 5;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, AdInteractionListener listener) {
            container.addView(Inventory.placeholder(container.getContext(), "ks", "native", () -> listener.onAdShow(this),
                    () -> listener.onAdClicked(container, this), null));
        }

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }

    static final class FeedAd implements KsFeedAd {
        private final int ecpm;
        private AdInteractionListener listener;

        FeedAd(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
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

        @Override
        public void setBidEcpm(int ecpm, int secondPrice) {
        }

        @Override
        public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        }
    }
}
