// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt).
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId;
    public final String appKey;
    public WindCustomController customController;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCustomController(WindCustomController controller) {
        customController = controller;
    }
}
