// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adnetwork.Inventory;

class AdNative implements TTAdNative {
    private final Context context;

    AdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "banner");
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "feed");
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "draw");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String kind) {
        // Always hands over a list of one ad, because AdSlot keeps no ad count, while the real SDK
        // can return up to the requested count.
        Inventory.load("csj", slot.codeId, () -> listener.onError(20001, "no fill"),
                price -> listener.onNativeExpressAdLoad(List.of(new ExpressAd(context, slot, kind))));
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        // The timeout argument is ignored, so a load here never times out, while the real SDK
        // fails it after that many milliseconds.
        Inventory.load("csj", slot.codeId, () -> listener.onSplashLoadFail(new CSJAdError(20001, "no fill")), price -> {
            SplashAd ad = new SplashAd();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Inventory.load("csj", slot.codeId, () -> listener.onError(20001, "no fill"), price -> {
            RewardAd ad = new RewardAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Inventory.load("csj", slot.codeId, () -> listener.onError(20001, "no fill"), price -> {
            FullScreenAd ad = new FullScreenAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    static final class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            Inventory.showFullScreen(activity, "csj", "fullscreen", listener::onAdShow, listener::onAdVideoBarClick, () -> {
                listener.onVideoComplete();
                listener.onAdClose();
            });
        }
    }

    static final class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            Inventory.showFullScreen(activity, "csj", "reward", listener::onAdShow, listener::onAdVideoBarClick, () -> {
                listener.onVideoComplete();
                listener.onRewardArrived(true, 0, null);
                listener.onAdClose();
            });
        }
    }

    static final class SplashAd implements CSJSplashAd {
        private SplashAdListener listener;

        @Override
        public void showSplashView(ViewGroup container) {
            container.addView(Inventory.placeholder(container.getContext(), "csj", "splash", () -> listener.onSplashAdShow(this),
                    () -> listener.onSplashAdClick(this), () -> {
                        container.removeAllViews();
                        listener.onSplashAdClose(this, 1);
                    }));
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }
    }

    static final class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private final String kind;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private ExpressVideoAdListener videoListener;
        private View view;

        ExpressAd(Context context, AdSlot slot, String kind) {
            this.context = context;
            this.slot = slot;
            this.kind = kind;
            view = Inventory.placeholder(context, "csj", kind, () -> {
                listener.onAdShow(view, 1);
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }, () -> listener.onAdClicked(view, 1), () -> {
                if (dislike != null) {
                    dislike.onSelected(0, "close", false);
                }
            });
        }

        @Override
        public void render() {
            // Reports the slot's accepted size as the rendered size, while the real SDK reports
            // the size the ad actually rendered at.
            Inventory.answer(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
        }

        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
            videoListener = listener;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void destroy() {
            view = null;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }
    }
}
