/*
 * The @Before method starts the engine with app id zy01 before every test, so each ad below loads
 * against a running engine. Events is one listener for banner, draw and full-screen ads. It writes
 * each callback into the shared list, except onVerify, which records nothing. The last test reads
 * the AdEngine log, which holds the zy01 start from @Before followed by its own two starts.
 */
package app.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import plugin.cjad.Dart;

/** The zy facade as an app uses it: start the engine, then load, show, tap and close each kind of ad. */
@RunWith(RobolectricTestRunner.class)
public class ZyFacadeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * One class covers all three listener interfaces, so every ad type writes into the same
     * ordered list.
     */
    private final class Events implements BannerAdListener, DrawAdListener, FullScreenAdListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }

        @Override
        public void onReceivePrice(long price) {
            events.add("price " + price);
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }

        @Override
        public void onVerify(boolean verified) {
        }

        @Override
        public void onVideoFinished(boolean complete) {
            events.add("finished " + complete);
        }

        @Override
        public void onAdRewarded() {
            events.add("rewarded");
        }
    }

    @Before
    public void startEngine() {
        // An empty anonymous AdInfo is enough to start the engine.
        AdManager.loadAd(activity, "zy01", new AdInfo() {
        });
    }

    @Test
    public void bannerLoadsShowsAndReportsTapAndClose() throws Exception {
        BannerAd banner = new BannerAd(activity, "zy-banner", new Events());
        banner.load();
        Dart.await(() -> events.contains("show"));
        assertTrue(banner.isAvailable());
        // The price of 330 is also reported through onReceivePrice, and that callback comes before
        // "loaded".
        assertEquals(330, banner.getPrice());
        Dart.find(activity.getWindow().getDecorView(), "zy banner").performClick();
        Dart.find(activity.getWindow().getDecorView(), "close").performClick();
        // "show" arrives without a show call, so the banner shows itself once loaded, in the
        // activity's own window.
        assertEquals(List.of("price 330", "loaded", "show", "click", "close"), events);
    }

    @Test
    public void interstitialShowsFullScreenAndDestroyDoesNotShowIt() throws Exception {
        FullScreenAd ad = new FullScreenAd(activity, "zy-full", new Events());
        ad.load();
        Dart.await(() -> events.contains("loaded"));
        assertTrue(ad.isAvailable());
        // showOn opens a dialog; the clicks below search that dialog's decor view.
        ad.showOn(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        Dart.find(shown.getWindow().getDecorView(), "zy fullscreen").performClick();
        Dart.find(shown.getWindow().getDecorView(), "close").performClick();
        // The full-screen path reports no "show" event. A close after playback gives "finished
        // true" and "rewarded" before "close", and marks the ad finished.
        assertEquals(List.of("loaded", "click", "finished true", "rewarded", "close"), events);
        assertTrue(ad.isFinished());

        FullScreenAd other = new FullScreenAd(activity, "zy-full", new Events());
        other.load();
        // The sixth event is the second ad's "loaded".
        Dart.await(() -> events.size() == 6);
        other.destroy();
        // The newest dialog is still the first ad's, so destroy on a loaded ad opens nothing.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheOctopusGroupChannelTakesTheOctopusPath() {
        AdManager.loadAdWithChannel(activity, "zy02", new AdInfo() {
        }, "OctopusGroup");
        AdManager.loadAdWithChannel(activity, "zy03", new AdInfo() {
        }, "octopus");
        List<String> starts = ShadowLog.getLogsForTag("AdEngine").stream().map(l -> l.msg).toList();
        // Only the exact channel "OctopusGroup" logs the octopus start; "octopus" in lower case
        // takes the normal path.
        assertEquals(List.of("started appId=zy01 ready=true", "started appId=zy02 octopus ready=true",
                "started appId=zy03 ready=true"), starts);
    }
}
