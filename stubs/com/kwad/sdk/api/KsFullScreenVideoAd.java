// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsFullScreenVideoAd {
    void setBidEcpm(int ecpm, int secondPrice);

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);
}
