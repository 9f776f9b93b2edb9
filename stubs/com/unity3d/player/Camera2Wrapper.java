// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
package com.unity3d.player;

import android.content.Context;

public class Camera2Wrapper {
    Context context;

    Camera2Wrapper(Context context) {
        this.context = context;
    }
}
