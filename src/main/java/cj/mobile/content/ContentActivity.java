/*
 * Builds the shared content screen: it finds the views, shows either the page at the "url" extra
 * in a WebView or the content.json entry named by kind(), and loads whichever ads the launching
 * intent names. The interstitial and the banner are shown as soon as they load, native ad views go
 * into adView through Events, and the action button plays a reward video when "rewardId" is given.
 * The reward video reports to AdLogger.rewardCallback when it is set, and otherwise to a logging
 * Events instance.
 */
package cj.mobile.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import ad.banner.BannerAdLoader;
import adloader.InterstitialHost;
import adloader.NativeAdLoader;
import adloader.RewardAdLoader;
import cj.mobile.R;
import core.AdConfig;
import listener.AdListener;
import listener.InterstitialCallback;
import listener.NativeAdListener;
import listener.RewardAdCallback;
import tracking.AdLogger;

/**
 * What the content screens share: the title and content of their kind from the app's content.json
 * (or the page at the "url" extra), and the ads whose ids their launcher passed; the reward video's
 * events reach the launcher's AdLogger.rewardCallback.
 */
public class ContentActivity extends Activity {
    public TextView titleView;
    public TextView textView;
    public WebView webView;
    public FrameLayout adView;
    public Button actionButton;
    public String userId;
    public String rewardId;

    /** The kind of content content.json holds for this screen. */
    protected String kind() {
        // Returns null here; the screens that show content.json text override it with their key.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        titleView = findViewById(R.id.content_title);
        textView = findViewById(R.id.content_text);
        webView = findViewById(R.id.content_web);
        adView = findViewById(R.id.content_ad);
        actionButton = findViewById(R.id.content_action);
        // userId is used only as the reward video's user id, and a null value is sent as an empty
        // string.
        userId = getIntent().getStringExtra("userId");
        rewardId = getIntent().getStringExtra("rewardId");
        // The action button is shown and wired to playReward only when a rewardId extra is
        // present.
        if (rewardId != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> playReward());
        }
        String url = getIntent().getStringExtra("url");
        // A url takes over: the WebView loads it with JavaScript on, content.json is not read, and
        // kind() and showContent are skipped.
        if (url != null) {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } else {
            showContent(content(this, kind()));
        }
        String interstitialId = getIntent().getStringExtra("interstitialId");
        if (interstitialId != null) {
            showInterstitial(interstitialId);
        }
        String bannerId = getIntent().getStringExtra("bannerId");
        if (bannerId != null) {
            BannerAdLoader banner = new BannerAdLoader();
            // The banner is added to adView only once it loads; its other events fall to Events,
            // which logs errors.
            banner.load(this, bannerId, 320, 50, new Events() {
                @Override
                public void onLoad() {
                    banner.show(adView);
                }
            });
        }
        String nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        if (nativeExpressId != null) {
            // The native ad's views arrive through Events.addAdView and go into adView.
            new NativeAdLoader().load(this, nativeExpressId, new Events());
        }
    }

    /** The texts of kind from the app's content.json. */
    public static JSONObject content(Context context, String kind) {
        try (InputStream in = context.getAssets().open("content.json")) {
            // The whole asset is read again on every call; the \A delimiter makes next() return
            // the full stream as a single token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(kind);
        } catch (IOException | JSONException e) {
            // A missing file, bad JSON or a missing kind key all become an unchecked
            // IllegalStateException, so the screen fails in onCreate rather than showing empty
            // text.
            throw new IllegalStateException(e);
        }
    }

    protected void showContent(JSONObject content) {
        // optString leaves a missing field blank instead of throwing.
        titleView.setText(content.optString("title"));
        textView.setText(content.optString("text"));
    }

    private void showInterstitial(String posId) {
        InterstitialHost interstitial = new InterstitialHost();
        // The interstitial is shown from onLoaded, once it has loaded.
        interstitial.load(this, posId, false, new Events() {
            @Override
            public void onLoaded() {
                interstitial.show(ContentActivity.this);
            }
        });
    }

    /** Plays the reward video once loaded; its events go on to the launcher's callback. */
    public void playReward() {
        // Each call builds a new loader, so every tap, and every MBTI interval, loads a fresh
        // reward video.
        RewardAdLoader reward = new RewardAdLoader() {
            @Override
            protected void onLoaded() {
                super.onLoaded();
                // show is posted to AdConfig.mainHandler, so it runs on that handler's thread
                // whatever thread onLoaded comes in on.
                AdConfig.mainHandler.post(() -> show(ContentActivity.this));
            }
        }.setContext(this).setUserId(userId == null ? "" : userId);
        // The launcher's AdLogger.rewardCallback takes priority and then gets reward, close and
        // errors; Events would only log the errors.
        reward.setListener(AdLogger.rewardCallback != null ? AdLogger.rewardCallback : new Events());
        reward.loadAd(rewardId);
    }

    /** The screen's ads' events, and the reward video's when no launcher gave a callback; errors are logged. */
    public class Events implements AdListener, InterstitialCallback, NativeAdListener, RewardAdCallback {
        @Override
        public void onLoad() {
        }

        @Override
        public void onError(String code, String msg) {
            AdLogger.log("content", code + " " + msg);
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
        public void onLoaded() {
        }

        @Override
        public void onShow(View view) {
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void addAdView(View view) {
            // Native ad views are stacked into the same adView as the banner.
            adView.addView(view);
        }

        @Override
        public void removeAdView(View view) {
            adView.removeView(view);
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoEnd() {
        }

        @Override
        public void onReward(String token) {
        }
    }
}
