// Stand-in for the TopOn (AnyThink) SDK's mediation of custom networks (an ad service, not rebuilt).
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** What TopOn asks of a custom network's adapter, whatever the ad format. */
public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Header bidding; false when the network does not bid. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
            ATBiddingListener listener) {
        return false;
    }

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKVersion();

    public abstract boolean isAdReady();

    public abstract String getNetworkPlacementId();
}
