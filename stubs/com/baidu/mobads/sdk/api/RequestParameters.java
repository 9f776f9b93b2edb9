// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        /**
         * Builds an empty object here, while the real builder carries the request's options.
         */
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
