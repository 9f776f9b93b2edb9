/*
 * Robolectric tests that call the plugin's full-screen and native methods through the Dart helper
 * and then work the rendered ad views. Dart.find picks a view by the given label, clicks on it
 * drive the ad, and the events sent back to Dart are checked in order. setUp gives each case a
 * fresh helper, and stop shuts it down afterwards.
 */
package adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import plugin.cjad.Dart;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAndNativeTest {
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        dart = new Dart().setUp();
    }

    @After
    public void stop() {
        dart.stop();
    }

    @Test
    public void fullScreenVideoThroughThePluginPlaysTheWinnerOrReportsTheFailure() throws Exception {
        dart.call("cjLoadAndShowFullscreenVideoAdMethod", Map.of("advertId", "fullscreen-1"));
        Dart.await(() -> dart.events.contains("fullscreenVideoAdOnShow"));
        // The full-screen ad shows in a dialog, so its clicks go through the latest dialog's decor
        // view.
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Dart.find(ad, "ks fullscreen").performClick();
        Dart.find(ad, "close").performClick();
        // The second call yields the fifth event, a load failure carrying CJ-10004.
        dart.call("cjLoadAndShowFullscreenVideoAdMethod", Map.of("advertId", "fullscreen-none"));
        Dart.await(() -> dart.events.size() == 5);
        assertEquals(List.of("fullscreenVideoAdLoadSuccess", "fullscreenVideoAdOnShow", "fullscreenVideoAdOnClick",
                "fullscreenVideoAdOnClose"), dart.events.subList(0, 4));
        assertTrue(dart.events.get(4).startsWith("fullscreenVideoAdLoadFailed") && dart.events.get(4).contains("CJ-10004"));
    }

    @Test
    public void nativeAdsThroughThePluginShowInThePlatformViewAndCloseOutOfIt() throws Exception {
        FrameLayout view = (FrameLayout) dart.view();
        // count 2 puts two ads into the platform view as children; closing one removes it and
        // leaves one.
        dart.call("cjLoadAndShowNativeAdMethod", Map.of("advertId", "native-1", "count", 2));
        Dart.await(() -> dart.events.stream().filter("nativeAdOnShow"::equals).count() == 2);
        assertEquals(2, view.getChildCount());
        Dart.find(view, "gdt native").performClick();
        Dart.find(view, "close").performClick();
        Dart.await(() -> dart.events.contains("nativeAdOnClose"));
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void drawAndSelfRenderedAdsShowTheirNetworksViews() throws Exception {
        FrameLayout view = (FrameLayout) dart.view();
        // The style argument picks a draw or a self-rendered ad, each shown as a different
        // network's view, and the test confirms both by clicking them.
        dart.call("cjLoadAndShowNativeAdMethod", Map.of("advertId", "draw-1", "style", "draw"));
        dart.call("cjLoadAndShowNativeAdMethod", Map.of("advertId", "self-1", "style", "native"));
        Dart.await(() -> dart.events.stream().filter("nativeAdOnShow"::equals).count() == 2);
        Dart.find(view, "ks draw").performClick();
        Dart.find(view, "gdt native").performClick();
        assertEquals(2, dart.events.stream().filter("nativeAdOnClick"::equals).count());
    }
}
