// Stand-in for the Pangle (csj/GroMore) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
