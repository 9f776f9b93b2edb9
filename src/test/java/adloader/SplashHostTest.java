/*
 * Checks splash ads three ways: a request made while setup is still running, the TopOn custom
 * splash adapter in its load and bidding flows, and win/loss notices after a bid auction. The
 * first test builds Dart without setUp and clears the init flags. The splash request therefore
 * overlaps setup and must wait for "setupSuccess". The last test swaps in recorders for the loaded
 * GDT and Sigmob entries before showing, so the notices sent to each bidder can be seen.
 */
package adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdapterHost;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.MultiAdHolder;
import app.ads.SigmobBiddingManager;
import core.AdConfig;
import plugin.cjad.Dart;
import tracking.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class SplashHostTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aSplashAskedForWhileSetupRunsWaitsForItAndShowsTheWinnerInThePlatformView() throws Exception {
        // Built without setUp, so setup runs only once serve() is called. initState 0 and the
        // cleared tk and ks flags make the splash request arrive before setup is done.
        Dart dart = new Dart();
        AdConfig.initState = 0;
        AdConfig.tkInited = AdConfig.ksInited = false;
        // One ks waterfall entry with sort 350 and one tk bid with sort 100.
        AdLogger.saveString(dart.activity, "adsplash-0", "{\"code\":1,\"data\":[{\"plat\":\"ks\",\"id\":\"90101\",\"sort\":350}],"
                + "\"bid\":[{\"plat\":\"tk\",\"id\":\"b5101\",\"sort\":100}]}");
        try {
            // The view is taken before the call and later searched for the ad's views, which
            // proves the splash renders into this platform view.
            View view = dart.view();
            dart.serve().call("cjLoadAndShowSplashMethod", Map.of("advertId", "splash-0", "width", 1080, "height", 1920));
            Dart.await(() -> dart.events.contains("setupSuccess"));
            // Moves the main looper 200 ms on so delayed work queued after setup can run before
            // the test waits for the show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dart.await(() -> dart.events.contains("splashAdOnShow"));
            // The tk view is found, so the tk bid is the ad that was shown, not the ks entry.
            Dart.find(view, "tk splash").performClick();
            Dart.find(view, "close").performClick();
            Dart.await(() -> dart.events.size() == 5);
            // setupSuccess comes before every splash event, which confirms the request waited for
            // setup.
            assertEquals(List.of("setupSuccess", "splashAdLoadSuccess", "splashAdOnShow", "splashAdOnClick", "splashAdOnClose"), dart.events);
        } finally {
            dart.stop();
        }
    }

    @Test
    public void topOnLoadsBidsAndShowsTheAdapter() throws Exception {
        Dart dart = new Dart().setUp();
        try {
            Object listener = Dart.topOn(events);
            ATCustomLoadListener load = (ATCustomLoadListener) listener;
            CustomSplashEventListener impression = (CustomSplashEventListener) listener;
            Map<String, Object> server = Map.of("appid", "demo-app", "unitid", "splash-1");
            CustomSplashAdapter adapter = ATAdapterHost.splashAdapter("cj.mobile.help.topon.LYSplashAdapter", load, impression);
            adapter.loadCustomNetworkAd(dart.activity, server, Map.of());
            Dart.await(() -> events.contains("onAdCacheLoaded"));
            assertTrue(adapter.isAdReady());
            FrameLayout container = new FrameLayout(dart.activity);
            // The container is attached to the Flutter view before show, so the adapter draws into
            // an attached parent.
            dart.activity.getFlutterView().addView(container);
            adapter.show(dart.activity, container);
            Dart.await(() -> events.contains("onSplashAdShow"));

            List<ATBiddingResult> bids = new CopyOnWriteArrayList<>();
            CustomSplashAdapter bidder = ATAdapterHost.splashAdapter("cj.mobile.help.topon.LYSplashAdapter", load, impression);
            // key_width is passed in the bid's extras; for splash-1 the bid comes back at 4.2.
            bidder.startBiddingRequest(dart.activity, server, Map.of("key_width", 720), bids::add);
            Dart.await(() -> !bids.isEmpty());
            assertEquals(4.2, bids.get(0).price, 0.001);
            // TopOn then loads the winning bid, which takes the ad the bid cached
            bidder.loadCustomNetworkAd(dart.activity, server, Map.of());
            // The first two events come from the first adapter. The two later cache loads come
            // from the bidder: one when its bid caches an ad and one when TopOn loads that winning
            // bid.
            assertEquals(List.of("onAdCacheLoaded", "onSplashAdShow", "onAdCacheLoaded", "onAdCacheLoaded"), events);
            assertTrue(bidder.isAdReady());
            bidder.destory();

            // a failed bid leaves TopOn's load an error and an adapter that is not ready
            events.clear();
            // splash-none is expected to make the bid fail.
            Map<String, Object> none = Map.of("appid", "demo-app", "unitid", "splash-none");
            CustomSplashAdapter loser = ATAdapterHost.splashAdapter("cj.mobile.help.topon.LYSplashAdapter", load, impression);
            loser.startBiddingRequest(dart.activity, none, Map.of(), bids::add);
            Dart.await(() -> bids.size() == 2);
            loser.loadCustomNetworkAd(dart.activity, none, Map.of());
            assertFalse(loser.isAdReady());
            loser.destory();
            // Both the failed bid and the later load report errors; destory adds nothing.
            assertEquals(List.of("onAdLoadError", "onAdLoadError"), events);
        } finally {
            dart.stop();
        }
    }

    @Test
    public void theWinningBidderHearsItWonAndTheOthersThatTheyLost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.initialized = AdConfig.gdtInited = AdConfig.sigmobInited = true;
        AdConfig.initState = 2;
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        // Both bids have sort 100 and there is no waterfall, so the winner comes from the bid
        // auction alone.
        AdLogger.saveString(activity, "ads1", "{\"code\":1,\"bid\":[{\"plat\":\"sig\",\"id\":\"4101\",\"sort\":100},"
                + "{\"plat\":\"gdt\",\"id\":\"2101\",\"sort\":100}]}");
        SplashHost host = new SplashHost();
        host.loadAd(activity, "s1", 1080, 1920, new Dart.Events(events));
        // The first event is "load"; the bids are settled by then.
        Dart.await(() -> !events.isEmpty());
        System.clearProperty("sdk.server");
        // Records the win notice in place of the real holder. put returns the holder that was
        // loaded, and its splashAd is copied over so showAd still has an ad to display.
        MultiAdHolder gdt = new MultiAdHolder() {
            @Override
            public void reportWin(int secondPrice) {
                events.add("gdt won, second price " + secondPrice);
            }
        };
        gdt.splashAd = host.gdtSplashAds.put("2101", gdt).splashAd;
        // Replaces the sig entry with one that records the loss notice.
        host.sigSplashAds.put("4101", new SigmobBiddingManager() {
            @Override
            public void sendLossNotification(int winPrice, String winner) {
                events.add("sig lost to " + winner + " at " + winPrice);
            }
        });
        host.showAd(activity, new FrameLayout(activity));
        // The expected notices are gdt as winner, told a second price of 470, and sig told it lost
        // to gdt at 500.
        assertEquals(List.of("load", "gdt won, second price 470", "sig lost to gdt at 500"), events);
    }
}
