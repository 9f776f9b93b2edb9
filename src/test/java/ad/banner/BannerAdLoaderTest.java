/*
 * Robolectric tests of BannerAdLoader's bidding and waterfall. Each case stores an ad config under
 * ad plus the position id; sdk.server points at a dead port, so the stored config decides the
 * outcome. sdkStarted marks the SDK initialised and the listed platforms ready before every case.
 * load waits for one new outcome, so the checks count one entry per call. The first case instead
 * drives the banner through the Flutter plugin with the Dart helper.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import core.AdConfig;
import plugin.cjad.Dart;
import tracking.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BannerAdLoader loader = new BannerAdLoader();

    @Before
    public void sdkStarted() {
        AdConfig.initialized = true;
        // The timeout case lowers this to 1, so every case starts from 2 here.
        AdConfig.initState = 2;
        AdConfig.gdtInited = AdConfig.ksInited = AdConfig.tkInited = AdConfig.csjInited = AdConfig.jyInited = true;
        System.setProperty("sdk.server", "http://127.0.0.1:1");
    }

    @After
    public void serverOff() {
        System.clearProperty("sdk.server");
    }

    private void load(String posId, String config) throws InterruptedException {
        if (config != null) {
            AdLogger.saveString(activity, "ad" + posId, config);
        }
        int before = outcomes.size();
        // Dart.Events appends each listener event to outcomes, and the await stops at the first
        // new one.
        loader.load(activity, posId, 320, 50, new Dart.Events(outcomes));
        Dart.await(() -> outcomes.size() > before);
    }

    @Test
    public void bannerThroughThePluginShowsTheWinnerInThePlatformView() throws Exception {
        Dart dart = new Dart().setUp();
        try {
            // Taken before the call, so the banner lands in this view; the view is compared later
            // with the newer one.
            View view = dart.view();
            dart.call("cjLoadAndShowBannerAdMethod", Map.of("advertId", "banner-1", "width", 320, "height", 50));
            Dart.await(() -> dart.events.contains("bannerAdOnShow"));
            assertEquals(List.of("bannerAdLoadSuccess", "bannerAdOnShow"), dart.events);
            assertTrue(ShadowLog.getLogsForTag("CJ-report").stream().anyMatch(l -> l.msg.matches("loadTime banner-1 \\d+ .*")));
            // Clicking the rendered gdt banner and then its close button should add the click and
            // close events after load and show.
            Dart.find(view, "gdt banner").performClick();
            Dart.find(view, "close").performClick();
            Dart.await(() -> dart.events.size() == 4);
            assertEquals(List.of("bannerAdOnClick", "bannerAdOnClose"), dart.events.subList(2, 4));
            // a newer platform view becomes current and the banner's view previous
            assertEquals(dart.view(), plugin.cjad.FrameLayoutHolder.getCurrentView());
            assertEquals(view, plugin.cjad.FrameLayoutHolder.getPreviousView());
        } finally {
            dart.stop();
        }
    }

    @Test
    public void theHighestDiscountedPriceWinsAndABidUnderItsFloorFails() throws Exception {
        // Waterfall entries sit under data and bidders under bid; the test checks which of them
        // wins.
        load("p1", "{\"code\":1,\"con\":2,\"mId\":1000,\"data\":[{\"plat\":\"csj\",\"id\":\"5101\",\"sort\":300},"
                + "{\"plat\":\"gdt\",\"id\":\"2101\",\"sort\":500}],"
                + "\"bid\":[{\"plat\":\"tk\",\"id\":\"b5101\",\"sort\":600},{\"plat\":\"jy\",\"id\":\"8101\",\"sort\":100}]}");
        // gdt 500 less 10% beats the jy bid (260 less 10%); tk bids 420 under its floor of 600
        assertEquals(List.of("load"), outcomes);
        assertEquals("gdt 2101 450", loader.platform + " " + loader.loadedPosId + " " + loader.getPrice());
    }

    @Test
    public void aFailureStartsTheNextEntryAndACheaperEntryEndsTheWaterfall() throws Exception {
        // The ks entry fails, gdt 2102 at the same sort of 900 then loads, and the cheaper gdt
        // 2101 is never started, so gdtEntries has no key for it; this waterfall win reports a
        // price of 0.
        load("p2", "{\"code\":1,\"con\":1,\"data\":[{\"plat\":\"ks\",\"id\":\"90199\",\"sort\":900},"
                + "{\"plat\":\"gdt\",\"id\":\"2102\",\"sort\":900},{\"plat\":\"gdt\",\"id\":\"2101\",\"sort\":500}]}");
        assertEquals(List.of("load"), outcomes);
        assertEquals("gdt 2102 0", loader.platform + " " + loader.loadedPosId + " " + loader.getPrice());
        assertFalse(loader.gdtEntries.containsKey("2101"));
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        load("p3", "{\"code\":1,\"data\":[{\"plat\":\"gdt\",\"id\":\"2999\",\"sort\":500}]}");
        load("p4", "{\"code\":3,\"message\":\"closed\"}");
        load("p5", null);
        AdConfig.initialized = false;
        load("p1", null);
        // The errors follow the load order: a lone failing entry, a code other than 1 with its own
        // number, no stored config while the server is down, and an uninitialised SDK.
        assertEquals(List.of("error CJ-10004", "error CJ-3", "error CJ-10001", "error CJ-10005"), outcomes);
        // showing with nothing ever loaded does nothing
        new BannerAdLoader().show(new FrameLayout(activity));
    }

    @Test
    public void nothingLoadedBeforeTheTimeoutReportsCJ10008() throws Exception {
        AdConfig.initState = 1;
        AdLogger.saveString(activity, "adp6", "{\"code\":1,\"data\":[{\"plat\":\"gdt\",\"id\":\"2101\",\"sort\":500}]}");
        // The listener is null during load and is attached only afterwards, so the later timeout
        // error still reaches outcomes.
        loader.load(activity, "p6", 320, 50, null);
        loader.listener = new Dart.Events(outcomes);
        // Advancing the main looper's clock by 5 s lets the timeout fire before the gdt load is
        // let finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // the gdt load still starts and succeeds, too late to count
        Dart.await(() -> loader.gdtEntries.containsKey("2101") && loader.gdtEntries.get("2101").timedOutMap.get("2101"));
        assertEquals(List.of("error CJ-10008"), outcomes);
    }
}
