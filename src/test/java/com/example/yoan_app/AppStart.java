/*
 * Runs the app the way Flutter would and acts out the Dart side from a script, printing everything
 * instead of asserting. start() optionally brings up SdkServer on the port of the sdk.server URL.
 * run() then builds MainActivity, swaps in a Dart side that prints every method call and event,
 * lists the registered plugins, channels and view types, and executes the script line by line.
 * After each line that does not end in " &", settle() runs the main looper, builds any activity
 * the app started and waits for the app's threads. The fields activities, baseline and loaded are
 * the state these steps share.
 */
package com.example.yoan_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.anythink.core.api.ATAdapterHost;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.sun.net.httpserver.HttpServer;

import ad.banner.GameLauncher;
import ad.banner.HistoryDayLauncher;
import ad.banner.HoroscopeLauncher;
import ad.banner.MbtiLauncher;
import ad.banner.NewsLauncher;
import ad.banner.OilPriceLauncher;
import ad.banner.WebViewLauncher;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import listener.RewardAdCallback;
import plugin.cjad.Dart;
import plugin.cjad.FrameLayoutHolder;
import sdkserver.SdkServer;

/**
 * Starts the app the way Flutter does and plays the Dart side (not part of the test suite; see
 * README). Lines of the file named by -Dcalls: {@code call CHANNEL METHOD [JSON]},
 * (ending in {@code &}: the next line follows at once, as from Dart that does not await),
 * {@code listen CHANNEL}, {@code view VIEWTYPE [JSON]}, {@code tap TEXT}, {@code wait MS},
 * {@code launch SCREEN [JSON of ids]} (a content screen's launcher), {@code show} (the texts the newest
 * screen shows), {@code topon splash|reward CLASS UNIT_ID [JSON extras]} (TopOn's part for a custom network).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Screens built so far, newest first. MainActivity is added first, and settle() inserts each
     * later screen at index 0, so show and tap look at the newest screen first.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Threads alive before MainActivity was built. settle() counts only threads outside this set
     * as the app's work.
     */
    private Set<Thread> baseline;
    /**
     * Written by the listener proxy in topOn(). It is true only when the last onAd callback was
     * onAdCacheLoaded, and it is reset before each load.
     */
    private boolean loaded;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        String server = System.getProperty("sdk.server");
        HttpServer sdkServer = null;
        // Boolean.getBoolean reads a system property, so -Dsdk.server.down=true leaves the app
        // facing a server that is not running. An empty or absent sdk.server starts nothing.
        if (server != null && !server.isEmpty() && !Boolean.getBoolean("sdk.server.down")) {
            sdkServer = SdkServer.start(URI.create(server).getPort());
            System.out.println("SDK server stand-in on " + server);
        }
        try {
            run();
        } finally {
            if (sdkServer != null) {
                // Stopped with no delay inside finally, so a failing script still releases the
                // port.
                sdkServer.stop(0);
            }
        }
    }

    private void run() throws Exception {
        // Taken before the activity exists, so every thread the app or SDK starts afterwards
        // counts as busy in settle().
        baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activities.add(activity);
        FlutterEngine engine = activity.getFlutterEngine();
        BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
        // Replaces what the Dart side would receive. Output lines start with "dart" for method
        // calls and "event" for stream events.
        messenger.dartSide = new BinaryMessenger.DartSide() {
            @Override
            public void onMethodCall(String channel, String method, Object arguments) {
                System.out.println("dart " + channel + " " + method + " " + arguments);
            }

            @Override
            public void onEvent(String channel, Object event) {
                System.out.println("event " + channel + " " + event);
            }
        };
        System.out.println("plugins " + engine.getPlugins().plugins);
        System.out.println("method channels " + messenger.methodHandlers.keySet());
        System.out.println("event channels " + messenger.streamHandlers.keySet());
        System.out.println("view types " + engine.getPlatformViewRegistry().factories.keySet());
        String calls = System.getProperty("calls");
        // Without a script, the run ends after the registry listing, which still shows what the
        // app registered.
        if (calls == null || calls.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and are not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A trailing " &" only suppresses the settle after this line, so the next line runs
            // while the app is still working. For example, "call ch m {} &" runs as "call ch m
            // {}".
            boolean atOnce = line.endsWith(" &");
            line = atOnce ? line.substring(0, line.length() - 2).trim() : line;
            // At most four fields, so a JSON argument containing spaces stays whole in parts[3].
            // For example, "call ch m {"a": 1}" splits into call, ch, m and {"a": 1}.
            String[] parts = line.split("\\s+", 4);
            switch (parts[0]) {
                case "call":
                    String channel = parts[1];
                    String method = parts[2];
                    // A call without JSON passes null arguments. The reply prints success, error
                    // or notImplemented.
                    messenger.callFromDart(channel, method, parts.length > 3 ? json(parts[3]) : null, reply(channel, method));
                    break;
                case "listen":
                    // listenFromDart returns false when no stream handler is registered under that
                    // channel name.
                    System.out.println(messenger.listenFromDart(parts[1], null) ? "listening " + parts[1] : "no event channel " + parts[1]);
                    break;
                case "view":
                    // Re-cut from line rather than taken from parts, because the view type may be
                    // followed by JSON with spaces. substring(5) drops the leading "view ".
                    String rest = line.substring(5).trim();
                    int space = rest.indexOf(' ');
                    String type = space < 0 ? rest : rest.substring(0, space);
                    Object args = space < 0 ? null : json(rest.substring(space + 1));
                    PlatformView view = engine.getPlatformViewRegistry().createView(activity, type, args);
                    if (view == null) {
                        System.out.println("no view type " + type);
                    } else {
                        // Adding the view to the Flutter view attaches it, so it is shown and can
                        // be tapped or listed.
                        activity.getFlutterView().addView(view.getView());
                        System.out.println("view " + type + " shown");
                    }
                    break;
                case "launch":
                    // Everything after the screen name is the id JSON; a line holding only the
                    // screen name uses {}.
                    launch(activity, parts[1], parts.length > 2 ? line.substring(line.indexOf(parts[1]) + parts[1].length()).trim() : "{}");
                    break;
                case "topon":
                    // Split again with a limit of five: the kind, the adapter class, the unit id
                    // and the extras JSON, which may contain spaces.
                    topOn(activity, line.split("\\s+", 5));
                    break;
                case "show":
                    List<String> texts = new ArrayList<>();
                    // Only the newest screen's window is walked. Dialogs are left out here,
                    // although tap does search them.
                    texts(activities.get(0).getWindow().getDecorView(), texts);
                    System.out.println("shown " + texts);
                    break;
                case "tap":
                    // The whole rest of the line is the text, so it may contain spaces.
                    tap(line.substring(4).trim());
                    break;
                case "wait":
                    long ms = Long.parseLong(parts[1]);
                    // Real time and the looper clock both advance in 50 ms steps, rounding up. For
                    // example, wait 120 runs three steps, 150 ms in all; zero or a negative value
                    // runs none.
                    for (long t = 0; t < ms; t += 50) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    }
                    break;
                default:
                    System.out.println("unknown line");
            }
            if (!atOnce) {
                // Settling after each line lets its posted work, new activities and threads finish
                // before the next line runs.
                settle();
            }
        }
    }

    /** Opens a content screen through its launcher, as an app using the SDK does. */
    private static void launch(Activity activity, String screen, String json) throws Exception {
        JSONObject ids = new JSONObject(json);
        // This list prints each event instead of storing it, so every callback the screen raises
        // shows up as "launcher EVENT".
        RewardAdCallback reward = new Dart.Events(new ArrayList<String>() {
            @Override
            public boolean add(String event) {
                System.out.println("launcher " + event);
                return true;
            }
        });
        switch (screen) {
            case "news":
                // Missing keys fall back to null ids or to the defaults written here: three reads,
                // 60 for downTime and the default title.
                new NewsLauncher().setNativeExpressId(ids.optString("nativeExpressId", null))
                        .setInterstitialId(ids.optString("interstitialId", null)).setReadCount(ids.optInt("readCount", 3))
                        .setDownTime(ids.optInt("downTime", 60)).setTitle(ids.optString("title", "新闻资讯")).start(activity, reward);
                break;
            case "horoscope":
                new HoroscopeLauncher().setBannerId(ids.optString("bannerId", null)).setInterstitialId(ids.optString("interstitialId", null))
                        .setUserId(ids.optString("userId", null)).start(activity, ids.optString("rewardId", null), reward);
                break;
            case "oil":
                new OilPriceLauncher().setInterstitialId(ids.optString("interstitialId", null)).setRewardId(ids.optString("rewardId", null))
                        .setUserId(ids.optString("userId", null)).start(activity, reward);
                break;
            case "history":
                new HistoryDayLauncher().setInterstitialId(ids.optString("interstitialId", null)).setRewardId(ids.optString("rewardId", null))
                        .setUserId(ids.optString("userId", null)).start(activity, reward);
                break;
            case "mbti":
                // rewardInterval defaults to 3 when the JSON omits it.
                new MbtiLauncher().setNativeExpressId(ids.optString("nativeExpressId", null)).setRewardId(ids.optString("rewardId", null))
                        .setRewardInterval(ids.optInt("rewardInterval", 3)).setInterstitialId(ids.optString("interstitialId", null))
                        .setUserId(ids.optString("userId", null)).start(activity, reward);
                break;
            case "game":
                // The game launcher takes no callback, so its events are not printed through the
                // launcher list.
                new GameLauncher().startGame(activity, ids.optString("type", ""), ids.optString("rewardId", null));
                break;
            case "web":
                new WebViewLauncher().setRewardId(ids.optString("rewardId", null)).setInterstitialId(ids.optString("interstitialId", null))
                        .start(activity, reward);
                break;
            default:
                System.out.println("no launcher " + screen);
        }
    }

    /**
     * Plays TopOn: makes the adapter by class name, bids first when the extras hold "bidding": true, then
     * loads (the bid's ad) and shows what loaded; prints each listener event.
     */
    private void topOn(Activity activity, String[] parts) throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> extra = new HashMap<>(parts.length > 4 ? (Map<String, Object>) json(parts[4]) : Map.of());
        // A line with fewer than four fields throws here with ArrayIndexOutOfBoundsException.
        extra.put("unitid", parts[3]);
        // One proxy object stands for every listener the adapter may call, so it can be cast to
        // each interface below.
        Object events = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ATCustomLoadListener.class,
                ATBiddingListener.class, CustomSplashEventListener.class, CustomRewardedVideoEventListener.class}, (proxy, method, args) -> {
            // A bidding result prints as its price or its error message; other calls print their
            // arguments.
            ATBiddingResult bid = args != null && args[0] instanceof ATBiddingResult ? (ATBiddingResult) args[0] : null;
            // Any onAd callback overwrites loaded, setting it true only for onAdCacheLoaded. For
            // example, onAdCacheLoaded followed by onAdLoadError leaves it false. Other methods
            // keep its value.
            loaded = method.getName().startsWith("onAd") ? method.getName().equals("onAdCacheLoaded") : loaded;
            System.out.println("topon " + method.getName() + (bid != null ? (bid.isSuccess ? " price " + bid.price : " " + bid.errorMsg)
                    : args != null ? " " + Arrays.toString(args) : ""));
            return null;
        });
        boolean splash = parts[1].equals("splash");
        ATBaseAdAdapter adapter = splash ? ATAdapterHost.splashAdapter(parts[2], (ATCustomLoadListener) events, (CustomSplashEventListener) events)
                : ATAdapterHost.rewardAdapter(parts[2], (ATCustomLoadListener) events, (CustomRewardedVideoEventListener) events);
        System.out.println("topon adapter " + adapter.getClass().getName() + " network " + adapter.getNetworkName());
        // Only a JSON true under "bidding" starts the bid; the string "true" does not.
        if (Boolean.TRUE.equals(extra.get("bidding"))) {
            adapter.startBiddingRequest(activity, extra, extra, (ATBiddingListener) events);
            settle();
        }
        // Reset after bidding, so no callback from the bid can count as the load.
        loaded = false;
        adapter.loadCustomNetworkAd(activity, extra, extra);
        // Settling gives an asynchronous load time to report before loaded is checked.
        settle();
        // Nothing is shown if the load failed or did not report within settle's limit. A splash is
        // shown into the current FrameLayoutHolder view.
        if (loaded && splash) {
            ((CustomSplashAdapter) adapter).show(activity, FrameLayoutHolder.getCurrentView());
        } else if (loaded) {
            ((CustomRewardVideoAdapter) adapter).show(activity);
        }
    }

    /**
     * Prints the plug-in's answer to one call, tagged with its channel and method.
     */
    private static MethodChannel.Result reply(String channel, String method) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("reply " + channel + " " + method + " success " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("reply " + channel + " " + method + " error " + code + " " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println("reply " + channel + " " + method + " notImplemented");
            }
        };
    }

    /** Runs the main looper, starts the activities the app asked for and waits for its threads. */
    private void settle() throws Exception {
        // Caps each settle at 15 s of wall time, so an app thread that never stops delays the
        // script but cannot hang it.
        long end = System.currentTimeMillis() + 15000;
        // Counts rounds in a row with nothing to do. Five quiet rounds, about 100 ms of sleeping,
        // end the settle.
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            // Checked before idling, because idle() itself empties the queue.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // A task due within 300 ms (the SDK's short waits) keeps the app busy; its clock runs meanwhile.
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (due > 0 && due <= 300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                busy = true;
            }
            // At most one started activity is taken per round. It is set up, given window focus
            // and put first in activities, and the round counts as busy.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                busy = true;
                System.out.println("activity " + started.getComponent().getClassName() + " started");
                activities.add(0, Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().windowFocusChanged(true).get());
            }
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                Thread.State s = t.getState();
                // Threads from before the app, and this thread, are ignored. A new thread that is
                // waiting or sleeping does not count as busy, so idle pools let the app settle.
                if (!baseline.contains(t) && t != Thread.currentThread() && (s == Thread.State.RUNNABLE || s == Thread.State.BLOCKED)) {
                    busy = true;
                }
            }
            // Any busy round resets the count, so settling needs five consecutive quiet rounds.
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    /**
     * Clicks the first shown view whose text is exactly text. Dialogs are searched first, then
     * unfinished activities, newest first.
     */
    private void tap(String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // Each showing dialog is put in front, which reverses the order of the
                // shown-dialog list.
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                roots.add(a.getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            View found = Dart.find(root, text);
            if (found != null) {
                View v = found;
                // Climbs to the nearest ancestor with a click listener, so text inside a clickable
                // container triggers the container. If there is none, the text view itself is
                // clicked.
                while (v != null && !v.hasOnClickListeners()) {
                    v = v.getParent() instanceof View ? (View) v.getParent() : null;
                }
                (v != null ? v : found).performClick();
                System.out.println("tapped " + text);
                return;
            }
        }
        System.out.println("no view shows " + text);
    }

    /**
     * Collects non-empty TextView texts depth-first in child order; a hidden view hides its whole
     * subtree.
     */
    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Parses any JSON value, not only objects, and converts it to plain Java values.
     */
    private static Object json(String text) throws Exception {
        return plain(new JSONTokener(text).nextValue());
    }

    /**
     * Works recursively. For example, {"a":[1,null]} becomes a LinkedHashMap a=[1, null], with key
     * order kept. JSONObject.NULL becomes null, and other values pass through unchanged.
     */
    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
