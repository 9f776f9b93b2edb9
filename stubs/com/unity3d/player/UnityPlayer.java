// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
// Messages sent to the game are recorded in sentMessages; input events in injected.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final List<String> sentMessages = new ArrayList<>();
    public final List<InputEvent> injected = new ArrayList<>();
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private Context mContext;
    private NetworkConnectivity m_NetworkConnectivity;
    private HFPStatus m_HFPStatus;
    private Camera2Wrapper m_Camera2Wrapper;
    private AudioVolumeHandler m_AudioVolumeHandler;
    private OrientationLockListener m_OrientationLockListener;
    public boolean focused;
    public boolean resumed;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        mContext = context;
        m_HFPStatus = new HFPStatus(context);
        m_Camera2Wrapper = new Camera2Wrapper(context);
        m_AudioVolumeHandler = new AudioVolumeHandler(context);
        m_OrientationLockListener = new OrientationLockListener(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(gameObject + "." + method + "(" + message + ")");
    }

    public int getNetworkConnectivity() {
        return m_NetworkConnectivity == null ? 0 : m_NetworkConnectivity.getNetworkConnectivity();
    }

    public boolean injectEvent(InputEvent event) {
        injected.add(event);
        return true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void resume() {
        resumed = true;
    }

    public void kill() {
        lifecycleEvents.onUnityPlayerQuitted();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
