/*
 * Checks the interstitial host three ways: a load-and-show through the plugin channel, the choice
 * of winner from a cached slot config, and how a single GDT slot settles. The @Before method marks
 * the SDK as started and sets every platform flag. It also points sdk.server at loopback port 1,
 * so each test begins from that state instead of running initialization. The @After method clears
 * the property so later tests see no server override. AdConfig's fields are static and are not
 * reset here, so they stay in place for other tests in the same JVM.
 */
package adloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.loader.GdtInterstitialLoader;
import core.AdConfig;
import core.AdLoadCallback;
import listener.InterstitialCallback;
import plugin.cjad.Dart;
import tracking.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHostTest {
    /**
     * Copy-on-write because callbacks may add entries from other threads while the test thread
     * reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final InterstitialCallback callback = new Dart.Events(events);

    @Before
    public void sdkStarted() {
        AdConfig.initialized = true;
        AdConfig.initState = 2;
        AdConfig.gdtInited = AdConfig.sigmobInited = true;
        System.setProperty("sdk.server", "http://127.0.0.1:1");
    }

    @After
    public void serverOff() {
        System.clearProperty("sdk.server");
    }

    @Test
    public void interstitialThroughThePluginShowsTheWinnerOnTheActivity() throws Exception {
        Dart dart = new Dart().setUp();
        try {
            // One channel call both loads and shows. The test only waits for the show, because the
            // load-success event always comes before it.
            dart.call("cjLoadAndShowInterstitialAdMethod", Map.of("advertId", "interstitial-1"));
            Dart.await(() -> dart.events.contains("interstitialAdOnShow"));
            Dialog ad = ShadowDialog.getLatestDialog();
            // Both clicks go to views found by their text inside the dialog's decor view, which
            // shows that the ad renders in a dialog and not in the activity.
            Dart.find(ad.getWindow().getDecorView(), "gdt interstitial").performClick();
            Dart.find(ad.getWindow().getDecorView(), "close").performClick();
            // Waits for the fourth event before comparing, because the close callback may arrive
            // after performClick returns.
            Dart.await(() -> dart.events.size() == 4);
            assertEquals(List.of("interstitialAdLoadSuccess", "interstitialAdOnShow", "interstitialAdOnClick",
                    "interstitialAdOnClose"), dart.events);
        } finally {
            dart.stop();
        }
    }

    @Test
    public void aBidUnderItsFloorFailsAndTheBestDiscountedPriceWins() throws Exception {
        // The key is "ad" followed by the slot id; the other tests build their keys the same way.
        // The config holds one sig waterfall entry with sort 470 and one gdt bid with sort 600.
        AdLogger.saveString(activity, "adi1", "{\"code\":1,\"mId\":2000,\"data\":[{\"plat\":\"sig\",\"id\":\"4101\",\"sort\":470}],"
                + "\"bid\":[{\"plat\":\"gdt\",\"id\":\"2101\",\"sort\":600}]}");
        InterstitialHost host = new InterstitialHost();
        host.load(activity, "i1", false, callback);
        Dart.await(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertEquals("sig", host.platform);
        // The test name says the gdt bid falls under its floor and fails, so the sig entry wins.
        // Its price is checked as the discounted 376 and not the raw 470.
        assertEquals(376, host.bestPrice);
    }

    @Test
    public void theThreeSecondTimeoutSettlesASlotOnce() throws Exception {
        InterstitialHost host = new InterstitialHost();
        // The fields are set directly because the loader is run without load(), and it reports
        // back through the host's context and callback.
        host.context = activity;
        host.callback = callback;
        List<String> results = new CopyOnWriteArrayList<>();
        AdLoadCallback count = new AdLoadCallback() {
            @Override
            public void onLoadSuccess(String platform, String posId, int price) {
                results.add("loaded " + posId);
            }

            @Override
            public void onError(String platform, String posId) {
                results.add("error " + posId);
            }
        };
        // The first slot is answered before any timeout, so it settles as loaded.
        new GdtInterstitialLoader(host, "2101", false, 500, count).run();
        Dart.await(() -> !results.isEmpty());
        // Running the main looper 3 s past the answer lets 2101's three-second timeout fire.
        // results still holds one entry, so a settled slot ignores its later timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // a timeout before the network's answer wins, and the late answer is dropped
        new GdtInterstitialLoader(host, "2102", false, 900, count).run();
        // The timeout message carries the position id in obj. Calling handleMessage directly fires
        // 2102's timeout before its network answer; idle() then delivers the late answer, which is
        // dropped.
        Message timeout = Message.obtain();
        timeout.obj = "2102";
        host.gdtAds.get("2102").timeoutHandler.handleMessage(timeout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded 2101", "error 2102"), results);
    }
}
