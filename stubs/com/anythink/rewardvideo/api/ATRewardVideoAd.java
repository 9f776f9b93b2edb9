// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt).
package com.anythink.rewardvideo.api;

public class ATRewardVideoAd {
}
