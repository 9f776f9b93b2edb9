package cj.mobile.content.news;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import core.AdReporter;
import core.HttpCallback;

/** Gets a news item's details from the SDK's server and shows them. */
public class NewsDetailsPresenter {
    public final NewsDetailsActivity activity;

    public NewsDetailsPresenter(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    public void loadDetails(String newsId) {
        AdReporter.post(activity, "https://api.sdkhost.example/content", Map.<String, Object>of("kind", "news-" + newsId), new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(String result) {
                activity.runOnUiThread(() -> {
                    try {
                        JSONObject details = new JSONObject(result);
                        activity.titleView.setText(details.optString("title"));
                        activity.textView.setText(details.optString("text"));
                    } catch (JSONException e) {
                        activity.textView.setText(result);
                    }
                });
            }
        });
    }
}
