// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface ExpressResponse {
    String getECPMLevel();

    View getExpressAdView();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
