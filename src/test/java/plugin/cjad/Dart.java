/*
 * Plays Dart for the ad plug-in. It builds MainActivity with its Flutter engine and installs a
 * Dart side that turns every call and event the plug-in sends toward Dart into a string in events.
 * serve() starts SdkServer on a free port, points the sdk.server property at it and asks the
 * plug-in to set up. setUp() additionally waits for setupSuccess and clears events, and stop()
 * removes the property and stops the server. Events and topOn() record ad listener callbacks into
 * a list the caller owns.
 */
package plugin.cjad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.example.yoan_app.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.banner.AdSdkManager;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import listener.AdListener;
import listener.InterstitialCallback;
import listener.RewardAdCallback;
import listener.SplashAdCallback;
import sdkserver.SdkServer;

/** Plays Dart for the ad plug-in in tests: starts the app, calls the plug-in and records its events. */
public final class Dart {
    /**
     * Field initializers run in order before the constructor, so the activity and its engine exist
     * when messenger is read.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    private HttpServer server;

    public Dart() {
        messenger.dartSide = new BinaryMessenger.DartSide() {
            @Override
            public void onMethodCall(String channel, String method, Object arguments) {
                // A call without arguments is recorded as its method name alone, such as
                // "setupSuccess", which setUp() waits for. Otherwise the entry is "METHOD ARGS".
                events.add(arguments == null ? method : method + " " + arguments);
            }

            @Override
            public void onEvent(String channel, Object event) {
                events.add(channel + " " + event);
            }
        };
    }

    /** Runs the SDK-server stand-in and starts setting the SDK up with demo-app. */
    public Dart serve() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the property.
        server = SdkServer.start(0);
        System.setProperty("sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Cleared before setup, so a value left from an earlier test plays no part in this one.
        AdSdkManager.cachedConfig = null;
        call("cjSdkSetup", Map.of("appId", "demo-app"));
        return this;
    }

    /** Sets the SDK up with demo-app and waits until it is. */
    public Dart setUp() throws Exception {
        serve();
        // await gives up after about 5 s without failing, so a setup that never succeeds shows
        // only in later assertions.
        await(() -> events.contains("setupSuccess"));
        // Clearing leaves each test only the events it caused.
        events.clear();
        return this;
    }

    public void stop() {
        System.clearProperty("sdk.server");
        // server is null when serve() was never called.
        if (server != null) {
            server.stop(0);
        }
    }

    public void call(String method, Object arguments) {
        // Successful replies are ignored. Errors and notImplemented go into events as "error CODE"
        // and "notImplemented".
        messenger.callFromDart(FlutterCjadsdkPlugin.CHANNEL, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String code, String message, Object details) {
                events.add("error " + code);
            }

            @Override
            public void notImplemented() {
                events.add("notImplemented");
            }
        });
    }

    /** Creates the plug-in's platform view and shows it, as Flutter does. */
    public View view() {
        View view = activity.getFlutterEngine().getPlatformViewRegistry()
                .createView(activity, FlutterCjadsdkPlugin.VIEW_TYPE, null).getView();
        // Adding the view to the Flutter view attaches it, so its texts count as shown for find().
        activity.getFlutterView().addView(view);
        return view;
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        // isShown also checks every ancestor, so text under a hidden parent is never found even
        // though groups are searched regardless. The first match in depth-first child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all. It
        // returns quietly on timeout, leaving the failure to the caller's next assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs any work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A listener of every ad kind writing its events into events: "load", "error CODE", "show",
     * "click", "close", "start", "end", "reward TOKEN" and an interstitial's "loaded".
     */
    public static class Events implements AdListener, SplashAdCallback, RewardAdCallback, InterstitialCallback {
        /**
         * Owned by the caller, so several listeners can write into one list in the order their
         * callbacks arrive.
         */
        private final List<String> events;

        public Events(List<String> events) {
            this.events = events;
        }

        @Override
        public void onLoad() {
            events.add("load");
        }

        @Override
        public void onError(String code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoEnd() {
            events.add("end");
        }

        @Override
        public void onReward(String token) {
            events.add("reward " + token);
        }

        @Override
        public void onLoaded() {
            events.add("loaded");
        }
    }

    /** TopOn's load, splash and reward video listeners in one, writing each event's name into events. */
    public static Object topOn(List<String> events) {
        // Records each invoked method's name, such as "onAdCacheLoaded", and returns the result of
        // add.
        return Proxy.newProxyInstance(Dart.class.getClassLoader(), new Class<?>[] {ATCustomLoadListener.class,
                CustomSplashEventListener.class, CustomRewardedVideoEventListener.class}, (proxy, method, args) -> events.add(method.getName()));
    }
}
