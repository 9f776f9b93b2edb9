// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.model;

public class AdCode {
    public final String codeId;
    public final boolean mute;

    AdCode(Builder b) {
        codeId = b.codeId;
        mute = b.mute;
    }

    public static class Builder {
        private String codeId;
        private boolean mute;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
