// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final boolean useMediation;

    TTAdConfig(String appId, boolean useMediation) {
        this.appId = appId;
        this.useMediation = useMediation;
    }

    public static class Builder {
        private String appId;
        private boolean useMediation;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, useMediation);
        }
    }
}
