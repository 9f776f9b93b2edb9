/*
 * Extends UnityPlayer so the one player view can outlive the activity that first hosts it.
 * setContextByReflect rewrites the Context held by the player and its internal helpers when it
 * moves to a new activity. getNetworkConnectivity recreates a missing connectivity helper from the
 * application context. A proxy attached to the first inner SurfaceView forwards surface events to
 * whichever callback is currently set. Touch, key and generic motion events are passed to
 * injectEvent, and kill only logs.
 */
package app.unity.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.AudioVolumeHandler;
import com.unity3d.player.Camera2Wrapper;
import com.unity3d.player.HFPStatus;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.NetworkConnectivity;
import com.unity3d.player.OrientationLockListener;
import com.unity3d.player.UnityPlayer;

import reflect.ReflectUtils;
import tag.TagBuilder;
import tech.sud.logger.LogUtils;
import tech.sud.mgp.logger.SudLogger;
import text.StringResolver;

public class SudUnityPlayer extends UnityPlayer {

    public static final String TAG = TagBuilder.build(SudUnityPlayer.class, StringResolver.resolve(""));

    /**
     * Application context kept from construction; it stays valid when the hosting activity changes
     * and is used to build the connectivity helper.
     */
    public Context appContext = null;

    public SudUnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
        // Transparent background so views behind the player are not covered by an opaque fill.
        setBackgroundColor(Color.TRANSPARENT);
        appContext = context.getApplicationContext();
    }

    /**
     * Current target of surface events; may be replaced at any time without re-registering.
     */
    public SurfaceHolder.Callback surfaceCallback;
    public SurfaceCallbackProxy surfaceCallbackProxy;

    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        surfaceCallback = callback;
        // The proxy is added to the holder only once, on the first call; later calls just change
        // surfaceCallback.
        if (surfaceCallbackProxy == null) {
            surfaceCallbackProxy = new SurfaceCallbackProxy();
            SurfaceView surfaceView = findSurfaceView(this);
            if (surfaceView != null) {
                surfaceView.getHolder().addCallback(surfaceCallbackProxy);
            }
        }
    }

    /**
     * Depth-first search in child order. Each ViewGroup child is searched before its next sibling.
     * Returns the first SurfaceView found, or null if there is none.
     */
    public final SurfaceView findSurfaceView(ViewGroup root) {
        if (root == null) {
            return null;
        }
        SurfaceView surfaceView = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof SurfaceView) {
                surfaceView = (SurfaceView) child;
                break;
            }
            if (child instanceof ViewGroup) {
                surfaceView = findSurfaceView((ViewGroup) child);
                if (surfaceView != null) {
                    break;
                }
            }
        }
        return surfaceView;
    }

    /**
     * Inner class, so it reads surfaceCallback from the player on each event; every method does
     * nothing while that field is null.
     */
    public class SurfaceCallbackProxy implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (surfaceCallback != null) {
                surfaceCallback.surfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (surfaceCallback != null) {
                surfaceCallback.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            if (surfaceCallback != null) {
                surfaceCallback.surfaceDestroyed(holder);
            }
        }
    }

    @Override
    public int getNetworkConnectivity() {
        // If the private helper is missing, one is built from appContext and stored before the
        // superclass reads it.
        Object ins = ReflectUtils.getField(UnityPlayer.class, this, "m_NetworkConnectivity");
        if (ins == null) {
            NetworkConnectivity networkConnectivity = new NetworkConnectivity(appContext);
            ReflectUtils.setField(UnityPlayer.class, this, "m_NetworkConnectivity", networkConnectivity);
        }
        return super.getNetworkConnectivity();
    }

    @Override
    public void kill() {
        LogUtils.file("SudUnityPlayer", "SudUnityPlayer kill");
        SudLogger.d(TAG, "SudUnityPlayer kill");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Each input callback hands the event to injectEvent and returns its result as the handled
        // flag.
        return injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return injectEvent(event);
    }

    /**
     * Rebinds the player to another Context, as attachPlayer does with a new activity. Each
     * internal helper is fetched by reflection and skipped when it is null, so absent helpers are
     * not created here.
     */
    public void setContextByReflect(Context context) {
        // UnityPlayer
        ReflectUtils.setField(UnityPlayer.class, this, "mContext", context);
        ReflectUtils.setField(View.class, this, "mContext", context);

        // UnityPlayer - HFPStatus
        Object HFPStatus = ReflectUtils.getField(UnityPlayer.class, this, "m_HFPStatus");
        if (HFPStatus != null) {
            ReflectUtils.setField(HFPStatus.class, HFPStatus, "", context);
        }
        // UnityPlayer - Camera2Wrapper
        Object Camera2Wrapper = ReflectUtils.getField(UnityPlayer.class, this, "m_Camera2Wrapper");
        if (Camera2Wrapper != null) {
            ReflectUtils.setField(Camera2Wrapper.class, Camera2Wrapper, "", context);
        }
        // UnityPlayer - 内部 View
        Object GLView = ReflectUtils.getField(UnityPlayer.class, this, "");
        if (GLView != null) {
            ReflectUtils.setField(View.class, GLView, "mContext", context);
        }
        // UnityPlayer - AudioVolumeHandler
        Object AudioVolumeHandler = ReflectUtils.getField(UnityPlayer.class, this, "m_AudioVolumeHandler");
        // The context is set on an object held by the volume handler rather than on the handler
        // itself.
        if (AudioVolumeHandler != null) {
            Object ContentResolver = ReflectUtils.getField(AudioVolumeHandler.class, AudioVolumeHandler, "");
            if (ContentResolver != null) {
                ReflectUtils.setField(ContentResolver.getClass(), ContentResolver, "", context);
            }
        }
        // UnityPlayer - OrientationLockListener
        Object OrientationLockListener = ReflectUtils.getField(UnityPlayer.class, this, "m_OrientationLockListener");
        if (OrientationLockListener != null) {
            ReflectUtils.setField(OrientationLockListener.class, OrientationLockListener, "", context);
        }
    }
}
