// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt).
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsCustomController customController;

    SdkConfig(Builder b) {
        appId = b.appId;
        customController = b.customController == null ? new KsCustomController() { } : b.customController;
    }

    public static class Builder {
        private String appId;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored in this stub, unlike the real builder, which keeps the setting.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
