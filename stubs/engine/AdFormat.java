// Stand-in for the zy ad engine (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package engine;

public enum AdFormat {
    BANNER,
    DRAW,
    FULLSCREEN,
    SPLASH,
    INTERSTITIAL,
    REWARD
}
