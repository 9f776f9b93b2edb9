// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
// It logs its creation, focus, resume and the messages sent to the game; it takes input events.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private Context mContext;
    private NetworkConnectivity m_NetworkConnectivity;
    private HFPStatus m_HFPStatus;
    private Camera2Wrapper m_Camera2Wrapper;
    private AudioVolumeHandler m_AudioVolumeHandler;
    private OrientationLockListener m_OrientationLockListener;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        mContext = context;
        Log.i("Unity", "player created in " + context.getClass().getName());
        m_HFPStatus = new HFPStatus(context);
        m_Camera2Wrapper = new Camera2Wrapper(context);
        m_AudioVolumeHandler = new AudioVolumeHandler(context);
        m_OrientationLockListener = new OrientationLockListener(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "message " + gameObject + "." + method + "(" + message + ")");
    }

    public int getNetworkConnectivity() {
        // m_NetworkConnectivity is never assigned in this stub, so this always answers 0, no
        // network.
        return m_NetworkConnectivity == null ? 0 : m_NetworkConnectivity.getNetworkConnectivity();
    }

    public boolean injectEvent(InputEvent event) {
        // Events are swallowed and reported as handled; the real player passes them to the engine.
        return true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("Unity", "window focus " + hasFocus);
    }

    public void resume() {
        Log.i("Unity", "resumed");
    }

    public void kill() {
        // Only the quit callback fires here; the real player also ends the process.
        lifecycleEvents.onUnityPlayerQuitted();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
