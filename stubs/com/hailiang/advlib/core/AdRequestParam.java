// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.hailiang.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    public final String adslotID;
    public final int adType;
    public final ADLoadListener listener;

    AdRequestParam(Builder b) {
        adslotID = b.adslotID;
        adType = b.adType;
        listener = b.listener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String message);
    }

    public interface ADRewardVideoListener {
        void onAdClick(Bundle bundle);

        void onAdShow(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);

        void onAdClose(Bundle bundle);
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private ADLoadListener listener;

        public Builder adslotID(String id) {
            adslotID = id;
            return this;
        }

        public Builder adType(int type) {
            adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
