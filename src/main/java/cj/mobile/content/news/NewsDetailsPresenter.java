/*
 * Looks up the content.json entry named "news-" plus the news id and writes its title and text
 * into the activity's views; for example, id 12 reads "news-12".
 */
package cj.mobile.content.news;

import org.json.JSONObject;

import cj.mobile.content.ContentActivity;

/** Shows a news item's details from the app's content.json. */
public class NewsDetailsPresenter {
    public final NewsDetailsActivity activity;

    public NewsDetailsPresenter(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    public void loadDetails(String newsId) {
        // A missing entry throws IllegalStateException from ContentActivity.content.
        JSONObject details = ContentActivity.content(activity, "news-" + newsId);
        activity.titleView.setText(details.optString("title"));
        activity.textView.setText(details.optString("text"));
    }
}
