// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt).
package com.sigmob.windad;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE,
    LOSS_REASON_RETURN_ERROR
}
