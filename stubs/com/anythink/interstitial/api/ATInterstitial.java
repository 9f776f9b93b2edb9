// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt).
package com.anythink.interstitial.api;

public class ATInterstitial {
}
