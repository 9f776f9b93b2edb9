/*
 * Shows one news item's title and text, read through NewsDetailsPresenter from content.json, in
 * the shared content layout. When the launcher passed an interstitial id, it loads that
 * interstitial with a DetailsActionListener bound to this screen and shows it as soon as it loads.
 */
package cj.mobile.content.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import adloader.InterstitialHost;
import cj.mobile.R;
import news.DetailsActionListener;

/** One news item's details, with the interstitial whose load refreshes them and shows it. */
public class NewsDetailsActivity extends Activity {
    public NewsDetailsPresenter presenter;
    public String newsId;
    public TextView titleView;
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        titleView = findViewById(R.id.content_title);
        textView = findViewById(R.id.content_text);
        newsId = getIntent().getStringExtra("newsId");
        // The views must be found before the presenter runs, because loadDetails writes straight
        // into titleView and textView.
        presenter = new NewsDetailsPresenter(this);
        presenter.loadDetails(newsId);
        String interstitialId = getIntent().getStringExtra("interstitialId");
        if (interstitialId != null) {
            InterstitialHost interstitial = new InterstitialHost();
            interstitial.load(this, interstitialId, false, new DetailsActionListener(this) {
                @Override
                public void onLoaded() {
                    // super.onLoaded runs first, so DetailsActionListener gets its load event
                    // before the ad is shown.
                    super.onLoaded();
                    interstitial.show(NewsDetailsActivity.this);
                }
            });
        }
    }
}
