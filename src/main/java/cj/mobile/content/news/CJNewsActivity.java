/*
 * Hosts the news list fragment and a reward that fires once, on whichever comes first: the
 * "downTime" countdown reaching zero, or "readCount" news opened. The fragment calls open for each
 * tapped item, which counts the read and starts NewsDetailsActivity with the interstitial id. The
 * countdown runs on the main thread one second at a time and stops when the reward is given or the
 * activity is destroyed.
 */
package cj.mobile.content.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cj.mobile.R;
import core.RewardUtil;
import tracking.AdLogger;

/**
 * The news screen: a news list with native ads between the news, and a reward once "readCount"
 * news were read or "downTime" seconds have passed.
 */
public class CJNewsActivity extends FragmentActivity {
    public String interstitialId;
    public String nativeExpressId;
    public int readCount;
    public int secondsLeft;
    public int read;
    public boolean rewarded;
    public TextView countdownView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.news_title)).setText(intent.getStringExtra("title"));
        countdownView = findViewById(R.id.news_countdown);
        interstitialId = intent.getStringExtra("interstitialId");
        nativeExpressId = intent.getStringExtra("nativeExpressId");
        // The defaults are 3 reads or 60 seconds.
        readCount = intent.getIntExtra("readCount", 3);
        secondsLeft = intent.getIntExtra("downTime", 60);
        countdownView.setText(String.valueOf(secondsLeft));
        // This runs only on first creation; after a recreate the fragment manager restores the
        // existing fragment, and adding another would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.news_list, new NewsTypeFragment()).commitNow();
        }
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        secondsLeft--;
        // The shown value never drops below 0; a downTime of 0 or less makes the first tick reward
        // at once.
        countdownView.setText(String.valueOf(Math.max(0, secondsLeft)));
        if (secondsLeft <= 0) {
            reward();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Opens a news item; the readCount-th one read earns the reward. */
    public void open(String newsId) {
        read++;
        // With readCount 3 the third open rewards; later opens don't, because reward returns once
        // rewarded is set. The details screen opens either way.
        if (read >= readCount) {
            reward();
        }
        startActivity(new Intent(this, NewsDetailsActivity.class).putExtra("newsId", newsId)
                .putExtra("interstitialId", interstitialId));
    }

    private void reward() {
        // Both triggers call this method, so the callback gets one reward only.
        if (rewarded) {
            return;
        }
        rewarded = true;
        handler.removeCallbacks(tick);
        if (AdLogger.rewardCallback != null) {
            // The token comes from the reads and seconds left at that moment; for example, 3 reads
            // and 42 seconds hash "news342".
            AdLogger.rewardCallback.onReward(RewardUtil.md5("news" + read + secondsLeft));
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
