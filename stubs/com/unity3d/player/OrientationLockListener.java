// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
package com.unity3d.player;

import android.content.Context;

public class OrientationLockListener {
    Context context;

    OrientationLockListener(Context context) {
        this.context = context;
    }
}
