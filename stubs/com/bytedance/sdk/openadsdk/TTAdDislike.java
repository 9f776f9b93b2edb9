// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
