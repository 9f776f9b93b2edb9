/*
 * Owns the single SudUnityPlayer shared across host activities, exposed through INSTANCE. In the
 * foreground, startPlayer launches SudUnityPlayerActivity at once. In the background, it stores
 * the launch in pendingLaunch and reruns it on the next RESUME event from AppLifecycleMonitor.
 * attachPlayer clears the pending launch. It then creates the player once or moves it and rebinds
 * its context, and registers for window focus changes. Unity lifecycle callbacks are only logged.
 */
package app.unity.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import lifecycle.AppLifecycleMonitor;
import tag.TagBuilder;
import tech.sud.logger.LogUtils;
import tech.sud.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity;
import tech.sud.mgp.logger.SudLogger;
import text.StringResolver;

public class SudUnityPlayerMgr implements IUnityPlayerLifecycleEvents, ViewTreeObserver.OnWindowFocusChangeListener, AppLifecycleMonitor.Listener {

    @Override
    public void onLifecycleChanged(AppLifecycleMonitor.Event event) {
        // pendingLaunch is not cleared here; it stays set until attachPlayer runs or a foreground
        // startPlayer replaces it, so each RESUME before that repeats the launch.
        if (pendingLaunch != null && event == AppLifecycleMonitor.Event.RESUME) {
            LogUtils.file("SudUnityPlayerMgr", "回到前台时，重新尝试启动Activity来去创建UnityPlayer");
            pendingLaunch.activity.runOnUiThread(pendingLaunch);
        }
    }

    public interface PlayerStateListener {
    }

    public static final String TAG = TagBuilder.build(SudUnityPlayerMgr.class, StringResolver.resolve(""));
    /**
     * Eager singleton; its constructor registers with AppLifecycleMonitor as soon as the class is
     * initialised.
     */
    public static final SudUnityPlayerMgr INSTANCE = new SudUnityPlayerMgr();

    public SudUnityPlayer unityPlayer = null;
    public Context appContext = null;

    public SudUnityPlayerMgr() {
        AppLifecycleMonitor.getInstance().addListener(this);
    }

    public final void removeUnityPlayerFromParent() {
        // 把 unityPlayer 从父布局移除
        if (unityPlayer != null && unityPlayer.getParent() != null) {
            ViewGroup parent = (ViewGroup) unityPlayer.getParent();
            if (parent != null) {
                parent.removeView(unityPlayer);
            }
        }
    }

    /**
     * Dropped while no player exists; the send itself is static on UnityPlayer and is not routed
     * through this instance.
     */
    public void unitySendMessage(String tag, String method, String data) {
        if (unityPlayer != null) {
            LogUtils.file("SudUnityPlayerMgr", "unitySendMessage data:" + data);
            UnityPlayer.UnitySendMessage(tag, method, data);
        }
    }

    public class StartActivityTask implements Runnable {
        public Activity activity;
        public String libraryPath;

        public StartActivityTask(Activity theActivity, String path) {
            this.activity = theActivity;
            this.libraryPath = path;
        }

        @Override
        public void run() {
            Intent intent = new Intent(activity, SudUnityPlayerActivity.class);
            // The library path reaches the activity as this intent extra.
            intent.putExtra("SudUnityPlayer-LIBRARYPATH", libraryPath);
            activity.startActivity(intent);
        }
    }

    public StartActivityTask pendingLaunch;

    /**
     * Starts the activity that shows the Unity player, loading its libraries from libraryPath;
     * while the app is in the background the start waits until it comes back.
     */
    public void startPlayer(Activity activity, String libraryPath) {
        AppLifecycleMonitor.getInstance().attach(activity.getApplication());
        StartActivityTask task = new StartActivityTask(activity, libraryPath);
        if (AppLifecycleMonitor.getInstance().isForeground()) {
            // A foreground start supersedes any launch still waiting.
            pendingLaunch = null;
            activity.runOnUiThread(task);
        } else {
            pendingLaunch = task;
        }
    }

    /** The player for the activity that shows it, made once and moved to each new activity. */
    public SudUnityPlayer attachPlayer(Activity activity, ActivityLaunchListener listener) {
        // Clearing the deferred launch stops a later RESUME from starting the activity again.
        pendingLaunch = null;
        if (unityPlayer == null) {
            appContext = activity.getApplicationContext();
            // This manager is passed as the lifecycle events sink, so quit and unload callbacks
            // arrive here.
            unityPlayer = new SudUnityPlayer(activity, this);
        } else {
            removeUnityPlayerFromParent();
            // A reused player still points at the previous activity's context until it is rebound.
            unityPlayer.setContextByReflect(activity);
        }
        // Focus changes of the new window are forwarded to the player through
        // onWindowFocusChanged.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(this);
        listener.onActivityLaunched(activity, unityPlayer);
        return unityPlayer;
    }

    @Override
    public void onUnityPlayerQuitted() {
        SudLogger.d(TAG, "onUnityPlayerQuitted");
        LogUtils.file("SudUnityPlayerMgr", "onUnityPlayerQuitted");
    }

    @Override
    public void onUnityPlayerUnloaded() {
        SudLogger.d(TAG, "onUnityPlayerUnloaded");
        LogUtils.file("SudUnityPlayerMgr", "onUnityPlayerUnloaded");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (unityPlayer != null) {
            unityPlayer.windowFocusChanged(hasFocus);
        }
    }

    /**
     * Same forwarding as onWindowFocusChanged, for callers that report focus directly.
     */
    public final void windowFocusChanged(boolean hasFocus) {
        if (unityPlayer != null) {
            unityPlayer.windowFocusChanged(hasFocus);
        }
    }

    public final void resumePlayer() {
        if (unityPlayer != null) {
            unityPlayer.resume();
        }
    }
}
