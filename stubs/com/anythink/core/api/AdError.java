// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
