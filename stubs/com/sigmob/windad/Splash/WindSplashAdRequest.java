// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    public final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
