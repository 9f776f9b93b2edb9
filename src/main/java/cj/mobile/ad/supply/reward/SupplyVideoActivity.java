/*
 * Plays the loaded supply material full screen and runs a one-second countdown on the main thread;
 * when it reaches zero the reward listener gets video end and a reward token. start hands the
 * controller over through a static field that onCreate reads, so start must run before the
 * activity is created. Close or back before the reward pauses the video, stops the countdown and
 * opens RewardCountdownDialog; otherwise both listeners are told of the close and the activity
 * finishes. Clicks on the video go to the reward and interstitial listeners.
 */
package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import adsource.SupplyLoadController;
import app.ads.SupplyAdSlot;
import app.supply.reward.CountdownCallback;
import app.supply.reward.RewardCountdownDialog;
import app.supply.reward.SupplyAdCallback;
import cj.mobile.R;
import core.AdConfig;
import core.RewardUtil;
import listener.InterstitialCallback;
import listener.RewardAdCallback;
import model.AdMaterial;

/**
 * Plays a supply ad's video and counts down the seconds that earn the reward; leaving before then
 * asks, through RewardCountdownDialog, whether to go on watching.
 */
public class SupplyVideoActivity extends Activity {
    /**
     * Holds the controller between start and onCreate; each start overwrites it.
     */
    private static SupplyLoadController starting;
    public SupplyLoadController controller;
    public SupplyAdCallback adSlot;
    public VideoView videoView;
    public TextView countdownText;
    public int secondsLeft;
    /** The countdown dialog is up, so the countdown waits. */
    public boolean rewardPending;
    /**
     * Set once the countdown hits zero; after that, leaving closes at once and setRewardPending no
     * longer restarts the countdown.
     */
    public boolean rewarded;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so that removeCallbacks can find and cancel whatever tick is posted.
     */
    private final Runnable tick = this::tick;

    /** The controller's loaded material plays in a new SupplyVideoActivity. */
    public static void start(Activity activity, SupplyLoadController controller) {
        starting = controller;
        activity.startActivity(new Intent(activity, SupplyVideoActivity.class));
    }

    public static void setRewardPending(SupplyVideoActivity activity, boolean pending) {
        activity.rewardPending = pending;
        // Any posted tick is removed first, so resuming never leaves two ticks running; a resume
        // then waits a fresh full second.
        activity.handler.removeCallbacks(activity.tick);
        if (!pending && !activity.rewarded) {
            activity.handler.postDelayed(activity.tick, 1000);
        }
    }

    /** The prompt shown when the video is left early. */
    public static class CountdownPrompt {
        public final SupplyVideoActivity activity;

        public CountdownPrompt(SupplyVideoActivity activity) {
            this.activity = activity;
        }

        public class DialogCallback implements CountdownCallback {
            /**
             * DialogCallback is an inner class, so each instance is tied to the one
             * CountdownPrompt that parent exposes.
             */
            public final CountdownPrompt parent = CountdownPrompt.this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supply_video_activity);
        controller = starting;
        // adSlot is the loader's listener; rewardListener() casts it to SupplyAdSlot, so it must
        // be one.
        adSlot = controller.loader.listener;
        AdMaterial material = controller.loader.adData;
        videoView = findViewById(R.id.supply_video);
        countdownText = findViewById(R.id.supply_countdown);
        videoView.setVideoURI(Uri.parse(material.url));
        videoView.setOnClickListener(v -> {
            if (rewardListener() != null) {
                rewardListener().onClick();
            }
            if (controller.interstitialCallback != null) {
                controller.interstitialCallback.onClick();
            }
        });
        findViewById(R.id.supply_close).setOnClickListener(v -> leave());
        // A rewardSeconds of 0 or less falls back to 5; for example, 0 gives a five-second
        // countdown.
        secondsLeft = material.rewardSeconds > 0 ? material.rewardSeconds : 5;
        countdownText.setText(String.valueOf(secondsLeft));
        videoView.start();
        if (rewardListener() != null) {
            rewardListener().onShow();
            rewardListener().onVideoStart();
        }
        if (controller.interstitialCallback != null) {
            controller.interstitialCallback.onShow();
        }
        // The first tick comes one second after the start; each tick posts the next while seconds
        // remain.
        handler.postDelayed(tick, 1000);
    }

    private RewardAdCallback rewardListener() {
        return ((SupplyAdSlot) adSlot).rewardListener;
    }

    private void tick() {
        // While the dialog is up, a tick does nothing and posts no follow-up;
        // setRewardPending(false) starts it again.
        if (rewardPending) {
            return;
        }
        secondsLeft--;
        countdownText.setText(String.valueOf(secondsLeft));
        // Starting from 5, the text reads 4, 3, 2, 1, then 0 on the fifth tick, which grants the
        // reward.
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
            return;
        }
        // No further tick is posted, and rewarded is set even when there is no reward listener.
        rewarded = true;
        if (rewardListener() != null) {
            rewardListener().onVideoEnd();
            // The token is RewardUtil.md5 of slotKey followed directly by
            // AdConfig.getRewardUserId().
            rewardListener().onReward(RewardUtil.md5(((SupplyAdSlot) adSlot).slotKey + AdConfig.getRewardUserId()));
        }
    }

    /** Leaving a reward video before the reward asks first; otherwise the ad closes. */
    private void leave() {
        // Only a reward ad that hasn't paid out asks first; an ad without a reward listener, or a
        // finished countdown, closes at once.
        if (rewardListener() != null && !rewarded) {
            videoView.pause();
            setRewardPending(this, true);
            // The dialog is given the seconds still left, and its callback is a DialogCallback
            // bound to a new CountdownPrompt for this activity.
            new RewardCountdownDialog(this, new CountdownPrompt(this).new DialogCallback(), secondsLeft).show();
            return;
        }
        if (rewardListener() != null) {
            rewardListener().onClose();
        }
        InterstitialCallback interstitial = controller.interstitialCallback;
        if (interstitial != null) {
            interstitial.onClose();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick runs against a destroyed activity.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
