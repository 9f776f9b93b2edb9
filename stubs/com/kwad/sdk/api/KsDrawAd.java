// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsDrawAd {
    void setBidEcpm(int ecpm, int secondPrice);

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
