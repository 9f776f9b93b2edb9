/*
 * Relays the loaded event of an interstitial ad to the news details screen by having the
 * activity's presenter request the details again.
 */
package news;

import cj.mobile.content.news.NewsDetailsActivity;

import listener.InterstitialCallback;

/**
 * Interstitial events are ignored. Only onLoaded acts, reloading details for the activity's
 * current newsId.
 */
public class DetailsActionListener implements InterstitialCallback {
    /**
     * Kept for the listener's whole lifetime; the four empty callbacks never touch it, so only
     * onLoaded depends on the activity still being usable.
     */
    public final NewsDetailsActivity activity;
    public DetailsActionListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onLoaded() {
        activity.presenter.loadDetails(activity.newsId);
    }
}
