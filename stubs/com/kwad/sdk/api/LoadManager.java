// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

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
    public KsContentPage loadContentPage(KsScene scene) {
        return new ContentPage(scene);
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
