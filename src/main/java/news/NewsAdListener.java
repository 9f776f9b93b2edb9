/*
 * Places native ad views into a news fragment's item list and notifies the fragment's adapter of
 * each change. It works directly on the fragment's items, adapter, lastAdPosition and adInterval
 * fields. After an insertion that still leaves room, it asks the fragment to load another ad, so
 * ads go in one after another at the fragment's interval.
 */
package news;

import android.view.View;

import cj.mobile.content.news.NewsTypeFragment;

import listener.NativeAdListener;

public class NewsAdListener implements NativeAdListener {
    public final NewsTypeFragment fragment;

    public NewsAdListener(NewsTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(View adView) {

    }

    @Override
    public void onClick(View adView) {

    }

    @Override
    public void onError(final String code, final String msg) {

    }

    @Override
    public void removeAdView(final View adView) {
        for (int i = 0; i < fragment.items.size(); i++) {
            NewsItem item = fragment.items.get(i);
            // Matches by reference, so only the NewsItem wrapping this exact view object is taken
            // out.
            if (item.view == adView) {
                fragment.items.remove(i);
                fragment.adapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void addAdView(final View adView) {
        // Append if the next ad slot lies past the end of the list, otherwise insert at the slot.
        if (fragment.lastAdPosition + fragment.adInterval > fragment.items.size()) {
            fragment.items.add(new NewsItem(adView));
            fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
        } else {
            // Example: lastAdPosition 0, adInterval 5 and 20 items puts the ad at index 5. The
            // size becomes 21 and 5 + 5 + 1 = 11 < 21, so lastAdPosition becomes 6 and the next ad
            // targets index 11.
            int index = fragment.lastAdPosition + fragment.adInterval;
            fragment.items.add(index, new NewsItem(adView));
            fragment.adapter.notifyItemInserted(index);
            // Request another ad while there is room for a further slot.
            if (index + fragment.adInterval + 1 < fragment.items.size()) {
                fragment.lastAdPosition = index + 1;
                NewsTypeFragment.loadAd(fragment);
            }
        }
    }
}
