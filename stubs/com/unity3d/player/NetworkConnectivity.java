// Stand-in for Unity's network check (a game engine, not rebuilt): Wi-Fi while it has a context.
package com.unity3d.player;

import android.content.Context;

public class NetworkConnectivity {
    private final Context context;

    public NetworkConnectivity(Context context) {
        this.context = context;
    }

    /** 0: no network, 1: a mobile network, 2: Wi-Fi. */
    public int getNetworkConnectivity() {
        return context == null ? 0 : 2;
    }
}
