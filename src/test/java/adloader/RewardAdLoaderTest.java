/*
 * Checks reward video through the plugin channel and per-user preloads. It also covers the
 * self-served "sup" video with its pause dialog, and the TopOn custom reward adapter in both its
 * plain-load and bidding flows. showSupply is shared setup: it marks the SDK started, caches a
 * config whose only entry is sup, loads, shows, and builds the activity that show asked Android to
 * start. Tests that create a Dart keep it in a field, so @After stops it even when an assertion
 * fails.
 */
package adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.anythink.core.api.ATAdapterHost;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import core.AdConfig;
import core.RewardUtil;
import listener.RewardAdCallback;
import plugin.cjad.Dart;
import tracking.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Dart dart;

    @After
    public void stop() {
        if (dart != null) {
            dart.stop();
        }
    }

    /**
     * Records short event names such as "load", "show", "start", "end", "close" and "reward
     * <token>" into events, as the assertions below expect.
     */
    private final RewardAdCallback callback = new Dart.Events(events);

    @Test
    public void rewardThroughThePluginAndAPreloadShownLater() throws Exception {
        dart = new Dart().setUp();
        dart.call("cjLoadAndShowRewardVideoMethod", Map.of("advertId", "reward-1", "userId", "u7"));
        Dart.await(() -> dart.events.contains("rewardVideoAdOnShow"));
        Dart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close").performClick();
        Dart.await(() -> dart.events.contains("rewardVideoAdOnClose"));
        // The third event is the reward callback followed by a space and its token. Splitting on
        // the space keeps only the event name, because the token is not fixed in this test.
        assertEquals("rewardVideoAdBeRewarded", dart.events.get(2).split(" ")[0]);
        // the waterfall's ks entry is asked while the bids are still out
        assertTrue(ShadowLog.getLogsForTag("CJ-report").stream().anyMatch(l -> l.msg.equals("request ks 90101 r-reward-1")));
    }

    @Test
    public void twoUsersPreloadedOnTwoPositionsEachGetTheirOwnToken() throws Exception {
        dart = new Dart().setUp();
        // Two preloads for different users on different positions. The wait below needs two
        // separate load successes, so neither preload may replace the other.
        dart.call("preReward", Map.of("advertId", "reward-1", "userId", "alice"));
        dart.call("preReward", Map.of("advertId", "reward-zy", "userId", "bob"));
        Dart.await(() -> dart.events.stream().filter("rewardVideoAdLoadSuccess"::equals).count() == 2);
        dart.call("cjLoadAndShowRewardVideoMethod", Map.of("advertId", "reward-1"));
        Dart.await(() -> dart.events.contains("rewardVideoAdOnShow"));
        Dart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close").performClick();
        // The show passes no userId, yet the token is RewardUtil.md5 of "r-reward-1" followed by
        // "alice". The show on reward-1 therefore used the user stored with that position's
        // preload, not bob's.
        assertTrue(dart.events.contains("rewardVideoAdBeRewarded " + RewardUtil.md5("r-reward-1alice")));
    }

    private SupplyVideoActivity showSupply(Activity activity) throws Exception {
        AdConfig.initialized = true;
        AdConfig.initState = 2;
        // With only the sup entry cached, the loader has no third-party platform to try and must
        // serve its own video.
        AdLogger.saveString(activity, "adreward-sup", "{\"code\":1,\"data\":[{\"plat\":\"sup\",\"id\":\"sup\",\"sort\":1}]}");
        RewardAdLoader loader = new RewardAdLoader().setContext(activity);
        loader.setListener(callback);
        loader.loadAd("reward-sup");
        // show is called only after the "load" event; showing earlier would find no loaded ad.
        Dart.await(() -> events.contains("load"));
        loader.show(activity);
        // Robolectric records the intent but does not start the activity, so the video activity is
        // built from the next started intent.
        return Robolectric.buildActivity(SupplyVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theSupplyVideoRewardsAfterItsSecondsAndItsDialogResumesOrLeaves() throws Exception {
        dart = new Dart().setUp();
        SupplyVideoActivity video = showSupply(dart.activity);
        assertEquals("https://media.sdkhost.example/supply/1.mp4", video.controller.loader.adData.url);
        // Closing in the middle of the video opens a dialog. Its continue button must resume
        // playback, as the isPlaying check confirms.
        video.findViewById(cj.mobile.R.id.supply_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cj.mobile.R.id.continue_button).performClick();
        assertTrue(video.videoView.isPlaying());
        // Moving the main looper on 3.1 s lets the video's seconds run out, so "end" and then
        // "reward <token>" follow "start".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("load", "show", "start", "end"), events.subList(0, 4));
        assertTrue(events.get(4).startsWith("reward "));

        // The second round takes the exit button. It must close with no end or reward and finish
        // the activity.
        events.clear();
        SupplyVideoActivity second = showSupply(dart.activity);
        second.findViewById(cj.mobile.R.id.supply_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(cj.mobile.R.id.exit_button).performClick();
        assertEquals(List.of("load", "show", "start", "close"), events);
        assertTrue(second.isFinishing());
    }

    @Test
    public void withoutTheServerTheSupplyVideoPlaysTheFallbackMaterial() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        try {
            SupplyVideoActivity video = showSupply(activity);
            assertEquals(video.controller.loader.fallbackUrl, video.controller.loader.adData.url);
            // With no server answer the loader plays fallbackUrl, and the countdown starts at 5
            // seconds.
            assertEquals(5, video.secondsLeft);
        } finally {
            System.clearProperty("sdk.server");
        }
    }

    @Test
    public void topOnLoadsBidsAndShowsTheRewardAdapter() throws Exception {
        dart = new Dart().setUp();
        // One object carries both listener interfaces. Casting it twice sends load and impression
        // callbacks into the same events list, in arrival order.
        Object listener = Dart.topOn(events);
        ATCustomLoadListener load = (ATCustomLoadListener) listener;
        CustomRewardedVideoEventListener impression = (CustomRewardedVideoEventListener) listener;
        Map<String, Object> server = Map.of("appid", "demo-app", "unitid", "reward-1");
        CustomRewardVideoAdapter adapter = ATAdapterHost.rewardAdapter("cj.mobile.help.topon.LYRewardVideoAdapter", load, impression);
        adapter.loadCustomNetworkAd(dart.activity, server, Map.of("user_id", "u7"));
        Dart.await(() -> events.contains("onAdCacheLoaded"));
        assertTrue(adapter.isAdReady());
        adapter.show(dart.activity);
        // show copies the user_id extra given at load into the static AdConfig.rewardUserId.
        assertEquals("u7", AdConfig.rewardUserId);
        // Runs the work queued by show, so the ad's dialog exists before close is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Dart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close").performClick();
        assertEquals(List.of("onAdCacheLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward",
                "onRewardedVideoAdClosed"), events);

        List<ATBiddingResult> bids = new CopyOnWriteArrayList<>();
        CustomRewardVideoAdapter bidder = ATAdapterHost.rewardAdapter("cj.mobile.help.topon.LYRewardVideoAdapter", load, impression);
        // The bid answers through the callback passed here. The result is awaited because it
        // arrives asynchronously.
        bidder.startBiddingRequest(dart.activity, server, Map.of("user_id", "u7"), bids::add);
        Dart.await(() -> !bids.isEmpty());
        assertEquals(5.0, bids.get(0).price, 0.001);
        // The load after a won bid passes empty extras and takes the ad the bid already cached. It
        // is ready at once, with no wait.
        bidder.loadCustomNetworkAd(dart.activity, server, Map.of());
        assertTrue(bidder.isAdReady());

        // a failed bid leaves TopOn's load an error and an adapter that is not ready and fails to play
        events.clear();
        CustomRewardVideoAdapter loser = ATAdapterHost.rewardAdapter("cj.mobile.help.topon.LYRewardVideoAdapter", load, impression);
        // The unit id reward-none is expected to make the bid fail, which adds a second result to
        // bids.
        loser.startBiddingRequest(dart.activity, Map.of("appid", "demo-app", "unitid", "reward-none"), Map.of(), bids::add);
        Dart.await(() -> bids.size() == 2);
        loser.loadCustomNetworkAd(dart.activity, Map.of("appid", "demo-app", "unitid", "reward-none"), Map.of());
        assertFalse(loser.isAdReady());
        loser.show(dart.activity);
        loser.destory();
        // The expected list has two load errors, then a play failure from show on the unready
        // adapter. destory adds no event.
        assertEquals(List.of("onAdLoadError", "onAdLoadError", "onRewardedVideoAdPlayFailed"), events);
    }
}
