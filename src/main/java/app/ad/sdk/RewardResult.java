/*
 * Holds one flag; RewardVideoAd builds it with true after a successful verify.
 */
package app.ad.sdk;

/** What a zy reward video reports with its reward. */
public class RewardResult {
    public final boolean rewarded;

    public RewardResult(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
