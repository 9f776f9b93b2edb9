/*
 * Checks the game plugin: the game platform view and its Dart channels, reattachment after
 * rotation, the GameBridge messages, the Unity player activity's lifecycle, and the native library
 * path patch. In the first test the Dart side is replaced with a recorder, so events, replies and
 * state messages all land in seen in order. The Unity test relies on AppLifecycleMonitor's
 * singleton foreground state. A game start in the background is held until a resume, and the
 * single SudUnityPlayer moves into each new SudUnityPlayerActivity.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.yoan_app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sud.bridge.GameBridge;
import app.unity.player.SudUnityPlayer;
import app.unity.player.SudUnityPlayerMgr;
import dalvik.system.PathClassLoader;
import io.flutter.plugin.common.BinaryMessenger;
import lifecycle.AppLifecycleMonitor;
import io.flutter.plugin.common.MethodChannel;
import plugin.cjad.Dart;
import reflect.NativeLibraryPatcher;
import tech.sud.mgp.core.SudMGP;
import tech.sud.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class GamePluginTest {
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /**
     * Records successes and notImplemented. error records nothing, so an error would show up only
     * as a missing entry.
     */
    private MethodChannel.Result reply() {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                seen.add("reply " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
                seen.add("notImplemented");
            }
        };
    }

    @Test
    public void theGameViewLoadsTheGameAndItsEventsReachDart() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Everything the plugin sends to Dart on an event channel is added to seen as text.
        messenger.dartSide = new BinaryMessenger.DartSide() {
            @Override
            public void onMethodCall(String channel, String method, Object arguments) {
            }

            @Override
            public void onEvent(String channel, Object event) {
                seen.add(String.valueOf(event));
            }
        };
        messenger.callFromDart("game", "getPlatformVersion", null, reply());
        // Opening the sud event stream before the view is created means the game's start and
        // player events reach the recorder.
        messenger.listenFromDart("sud_event_channel", null);
        GameView view = (GameView) activity.getFlutterEngine().getPlatformViewRegistry().createView(activity, "sud_game_view_type",
                Map.of("gameID", "1461227817776713818", "roomID", "r1", "code", "c1", "userId", "u1"));
        activity.getFlutterView().addView(view.getView());
        // Creating the view asked Android to start the Unity activity; it is built from that
        // intent so the game can run.
        Robolectric.buildActivity(SudUnityPlayerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Four entries: the version reply, onGameStarted, and two game events, the last of which
        // holds mg_common_player_in.
        Dart.await(() -> seen.size() == 4);
        assertEquals("reply Android 15", seen.get(0));
        assertEquals("{\"cmd\":\"onGameStarted\"}", seen.get(1));
        assertTrue(seen.get(3).contains("mg_common_player_in"));
        assertEquals("sud game 1461227817776713818 room r1", String.valueOf(((android.widget.TextView) view.container.getChildAt(0)).getText()));
        // The state is passed on to Unity as "SudMGP.<state>(<dataJson>)", as the Unity log check
        // shows. The player-ready event follows on the event channel.
        messenger.callFromDart("sud_method_channel", "notifyStateChange", Map.of("state", "app_common_self_ready", "dataJson", "{}"), reply());
        Dart.await(() -> seen.size() == 6);
        assertEquals("reply null", seen.get(4));
        assertTrue(seen.get(5).contains("mg_common_player_ready"));
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals("message SudMGP.app_common_self_ready({})")));

        // Once disposed, the view hears no more states.
        view.dispose();
        // dispose must remove the view's observers from all four LiveData fields.
        assertFalse(view.viewModel.gameViewLiveData.hasObservers() || view.viewModel.gameStartedLiveData.hasObservers()
                || view.viewModel.gameStateLiveData.hasObservers() || view.viewModel.playerStateLiveData.hasObservers());
    }

    @Test
    public void aPluginReattachedAfterARotationStartsGamesInTheNewActivity() {
        GamePlugin plugin = new GamePlugin();
        Activity rotated = Robolectric.buildActivity(Activity.class).setup().get();
        // The binding is given as a lambda that returns the activity.
        plugin.onAttachedToActivity(() -> Robolectric.buildActivity(Activity.class).setup().get());
        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(() -> rotated);
        // The static activity field now holds the rotated activity, so games start there and not
        // in the one detached for the configuration change.
        assertSame(rotated, GamePlugin.activity);
    }

    @Test
    public void gameBridgeMessagesReachTheGameAndItsStateListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameBridge bridge = new GameBridge();
        // The bridge needs a loaded game app before its messages have a destination.
        bridge.setSudFstApp(SudMGP.loadMG(activity, "u1", "r1", "c", 1, "zh-CN", null));
        bridge.setStateListener((state, data) -> seen.add(state + " " + data));
        bridge.setSoundOpen(true);
        bridge.sendScore(42);
        // Each setter and send reaches the state listener as a state name plus a JSON body built
        // from its argument.
        assertEquals(List.of("app_common_open_sound {\"isOpen\":true}", "app_common_game_score {\"score\":42}"), seen);
    }

    @Test
    public void aLoadedGameStartsTheUnityPlayersActivityWhichMakesThePlayerOnceAndMovesItToTheNext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Runnable loadGame = () -> activity.getFlutterView().addView(activity.getFlutterEngine().getPlatformViewRegistry()
                .createView(activity, "sud_game_view_type", Map.of("gameID", "1", "roomID", "r1", "code", "c1", "userId", "u1")).getView());
        loadGame.run();
        // Runs the queued start, so the started-activity intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SudUnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The library path is the files dir plus "/unity/" plus the game id.
        assertEquals(activity.getFilesDir() + "/unity/1", intent.getStringExtra("SudUnityPlayer-LIBRARYPATH"));
        Activity first = Robolectric.buildActivity(SudUnityPlayerActivity.class, intent).setup().get();
        SudUnityPlayer player = SudUnityPlayerMgr.INSTANCE.unityPlayer;
        // The manager's single player is created with the first Unity activity as its context.
        assertSame(first, player.getContext());
        assertEquals(2, player.getNetworkConnectivity());

        // In the background the start waits, and runs when the app comes back; the player moves to the new activity.
        while (AppLifecycleMonitor.getInstance().isForeground()) {
            AppLifecycleMonitor.getInstance().onActivityPaused(activity);
        }
        loadGame.run();
        shadowOf(Looper.getMainLooper()).idle();
        // While in the background the start is held, so no activity is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The resume runs the held start.
        AppLifecycleMonitor.getInstance().onActivityResumed(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Activity second = Robolectric.buildActivity(SudUnityPlayerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertSame(player, SudUnityPlayerMgr.INSTANCE.unityPlayer);
        assertSame(second, player.getContext());
        // The same player, not a new one, is moved into the second activity's content view.
        assertSame(second.findViewById(android.R.id.content), player.getParent());
    }

    @Test
    public void aLibraryFolderGoesFirstInTheClassLoadersNativePath() throws Exception {
        File folder = new File(System.getProperty("java.io.tmpdir"), "sud-libs");
        folder.mkdirs();
        // An empty dex path with /system/lib64 as the only native directory, so the patched folder
        // must be put in front of it.
        PathClassLoader loader = new PathClassLoader("", "/system/lib64", getClass().getClassLoader());
        NativeLibraryPatcher.installLibraryDir(loader, folder);
        // Reads pathList.nativeLibraryDirectories by reflection to check the folder is first in
        // the list.
        Field pathList = dalvik.system.BaseDexClassLoader.class.getDeclaredField("pathList");
        pathList.setAccessible(true);
        Object dexPathList = pathList.get(loader);
        Field dirs = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
        dirs.setAccessible(true);
        assertEquals(folder, ((List<?>) dirs.get(dexPathList)).get(0));
    }
}
