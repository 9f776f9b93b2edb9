/*
 * Drives the SDK's content screens end to end under Robolectric. Each test opens a screen through
 * its launcher or a plug-in method call, builds the requested activity with started(), then clicks
 * through it and checks its texts, ad views and dialogs. Every test gets a fresh Dart that sets
 * the SDK up against a local server before the test and stops that server after it. Reward
 * callbacks go into this class's own events list, not the Dart's, so rewards() counts only what
 * the launchers report.
 */
package cj.mobile.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.banner.GameLauncher;
import ad.banner.HoroscopeLauncher;
import ad.banner.MbtiLauncher;
import ad.banner.NewsLauncher;
import cj.mobile.content.news.CJNewsActivity;
import cj.mobile.content.news.NewsTypeFragment;
import com.example.flutter_cjadsdk_plugin.ShortVideoActivity;
import listener.RewardAdCallback;
import news.NewsAdListener;
import news.NewsItem;
import plugin.cjad.Dart;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Copy-on-write so callbacks may add entries while rewards() streams over the list. It is
     * never cleared; counts start at zero only because JUnit builds a new instance for every test.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Dart dart;

    /**
     * Handed to every launcher. Its onReward writes "reward TOKEN", which is what rewards()
     * counts.
     */
    private final RewardAdCallback callback = new Dart.Events(events);

    private long rewards() {
        return events.stream().filter(e -> e.startsWith("reward ")).count();
    }

    @Before
    public void setUp() throws Exception {
        // Blocks until the plug-in reports setupSuccess (about 5 s at most) and then clears the
        // Dart's events, so each screen starts with an SDK that is already set up.
        dart = new Dart().setUp();
    }

    @After
    public void stop() {
        // Stops the server and clears the sdk.server property, so the next test's Dart points at
        // its own port.
        dart.stop();
    }

    /**
     * Builds the activity that the last launcher asked for from the next unconsumed started
     * intent, running create, start and resume. The cast is unchecked: if the caller's variable
     * type does not match the started class, the assignment throws ClassCastException. If no
     * activity was started, this fails with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T started() throws Exception {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Clicks the view showing exactly "close" in the newest dialog. It throws if no dialog has
     * been shown or if none of its views shows that text.
     */
    private static void closeLatestAd() {
        Dart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close").performClick();
    }

    @Test
    public void aContentScreenShowsItsContentAndItsRewardReachesTheLauncher() throws Exception {
        new HoroscopeLauncher().setBannerId("banner-1").setUserId("u7").start(dart.activity, "reward-1", callback);
        ContentActivity screen = started();
        // The banner loads asynchronously, so the test waits for its view to appear inside adView
        // before checking the title.
        Dart.await(() -> Dart.find(screen.adView, "gdt banner") != null);
        assertEquals("星座运势", screen.titleView.getText().toString());
        // The action button shows the reward video as a dialog. Only closing that dialog yields
        // the reward, and the count must be exactly one.
        screen.actionButton.performClick();
        Dart.await(() -> ShadowDialog.getLatestDialog() != null);
        closeLatestAd();
        Dart.await(() -> rewards() > 0);
        assertEquals(1, rewards());
    }

    @Test
    public void theMbtiTestPlaysTheRewardVideoEveryIntervalAnswers() throws Exception {
        new MbtiLauncher().setRewardId("reward-1").setRewardInterval(2).start(dart.activity, callback);
        cj.mobile.content.mbti.CJMBTIActivity screen = started();
        // With an interval of 2, the first answer shows no ad. The looper is idled so that any
        // posted ad would have appeared, and the latest dialog must still be null.
        screen.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The second answer reaches the interval and brings up the reward dialog. Once it is
        // closed, the next question shows and one reward has been counted.
        screen.actionButton.performClick();
        Dart.await(() -> ShadowDialog.getLatestDialog() != null);
        closeLatestAd();
        assertEquals("你喜欢提前计划还是随机应变？", screen.textView.getText().toString());
        assertEquals(1, rewards());
    }

    @Test
    public void theGameScreenLoadsItsPage() throws Exception {
        new GameLauncher().startGame(dart.activity, "puzzle", "reward-1");
        ContentActivity screen = started();
        assertEquals("https://games.sdkhost.example", shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.actionButton.getVisibility());
    }

    @Test
    public void theNewsListMixesAdsInAndReadingEarnsTheReward() throws Exception {
        // With readCount 1, reading a single item is enough to earn the reward.
        new NewsLauncher().setNativeExpressId("native-1").setInterstitialId("interstitial-1").setReadCount(1).start(dart.activity, callback);
        CJNewsActivity screen = started();
        NewsTypeFragment list = (NewsTypeFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Waits until two ads have been mixed into items; an item with a non-null view is an ad
        // row.
        Dart.await(() -> list.items.stream().filter(i -> i.view != null).count() == 2);
        // an ad after every third news item, while news follow it
        assertTrue(list.items.get(3).view != null && list.items.get(7).view != null);
        ((TextView) Dart.find(screen.getWindow().getDecorView(), "新闻 2")).performClick();
        // The reward is counted by the time the click returns, before the details screen is built.
        assertEquals(1, rewards());
        cj.mobile.content.news.NewsDetailsActivity details = started();
        assertEquals("新闻 2 的正文。", details.textView.getText().toString());
        // The interstitial id makes the details screen show a dialog ad, which appears
        // asynchronously.
        Dart.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newsAdListenerAppendsPastTheEndAndRemovesClosedAds() throws Exception {
        new NewsLauncher().start(dart.activity, callback);
        CJNewsActivity screen = started();
        NewsTypeFragment list = (NewsTypeFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The listener is driven directly, and lastAdPosition is set by hand before each add to
        // steer where the ad goes.
        NewsAdListener ads = new NewsAdListener(list);
        View first = new View(screen);
        View last = new View(screen);
        List<Integer> inserted = new java.util.ArrayList<>();
        // Records the start position of every insertion the adapter announces. Removals announce
        // no insertion, so the final list holds only the three adds.
        list.adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        list.lastAdPosition = 6;
        // From lastAdPosition 6, the ad lands at index 8.
        ads.addAdView(first);
        assertEquals(first, list.items.get(9 - 1).view);
        list.lastAdPosition = 8;
        // From lastAdPosition 8, the ad becomes the last row, at index 9 according to the
        // insertion log.
        ads.addAdView(last);
        assertEquals(last, list.items.get(list.items.size() - 1).view);
        // Removing first drops its row, leaving last as the only ad view.
        ads.removeAdView(first);
        assertEquals(List.of(last), list.items.stream().filter(i -> i.view != null).map(i -> i.view).toList());
        // an ad within the list is an inserted row
        list.lastAdPosition = 0;
        // From lastAdPosition 0, the ad goes three rows on, at index 3 inside the list.
        ads.addAdView(first);
        assertEquals(first, list.items.get(3).view);
        assertEquals(List.of(8, 9, 3), inserted);
    }

    @Test
    public void theShortVideoShowsTheContentPageAndItsCloseButtonFinishesIt() throws Exception {
        // Opens the short video through the plug-in channel, as Dart would, with the advert id as
        // its only argument.
        dart.call("cjShowShortVideoAdMethod", Map.of("advertId", "90101"));
        ShortVideoActivity screen = started();
        assertEquals("90101", screen.getAdvertId());
        // Idling lets the posted content page attach before its text is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dart.find(screen.getWindow().getDecorView(), "ks content 90101").performClick();
        // The close text finishes the activity and counts one completion in stateHolder.
        Dart.find(screen.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, screen.stateHolder.completed);
    }
}
