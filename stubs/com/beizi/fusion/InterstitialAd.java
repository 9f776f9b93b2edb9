// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt).
package com.beizi.fusion;

public class InterstitialAd {
}
