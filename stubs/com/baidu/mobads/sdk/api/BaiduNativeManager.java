// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

import adnetwork.Inventory;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public interface ExpressAdListener {
        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNativeLoad(List<ExpressResponse> responses);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onNoAd(int code, String msg, ExpressResponse response);

        void onLpClosed();
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        Inventory.load("bd", adPlaceId, () -> listener.onNoAd(1040001, "no fill", null),
                price -> listener.onNativeLoad(List.of(new Response(context, price))));
    }

    static final class Response implements ExpressResponse {
        private final View view;
        private final int ecpm;
        private ExpressInteractionListener interactionListener;
        private ExpressDislikeListener dislikeListener;

        Response(Context context, int ecpm) {
            this.ecpm = ecpm;
            view = Inventory.placeholder(context, "bd", "banner", () -> interactionListener.onAdExposed(),
                    () -> interactionListener.onAdClick(), () -> dislikeListener.onDislikeItemClick("close"));
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(ecpm);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            // Reports success at once with zero width and height here, while the real SDK reports
            // the size the ad rendered at.
            interactionListener.onAdRenderSuccess(view, 0, 0);
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void setAdDislikeListener(ExpressDislikeListener listener) {
            dislikeListener = listener;
        }
    }
}
