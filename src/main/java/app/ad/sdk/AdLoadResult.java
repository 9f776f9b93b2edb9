package app.ad.sdk;

/** What a zy reward video reports with its reward. */
public class AdLoadResult {
    public final boolean rewarded;

    public AdLoadResult(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
