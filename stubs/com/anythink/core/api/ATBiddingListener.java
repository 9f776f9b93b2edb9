// Stand-in for the TopOn (AnyThink) SDK's mediation of custom networks (an ad service, not rebuilt).
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    /** A bid whose ad the network already holds. */
    default void onC2SBiddingResultWithCache(ATBiddingResult result, Object ad) {
        onC2SBidResult(result);
    }
}
