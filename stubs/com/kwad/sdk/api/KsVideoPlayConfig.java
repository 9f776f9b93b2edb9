// Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    /**
     * In this stub both builder settings are ignored and build gives an empty config, while the
     * Kuaishou SDK keeps the sound and landscape settings for video playback.
     */
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
