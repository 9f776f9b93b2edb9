// Stand-in for a part of Unity's player (a game engine, not rebuilt): it only keeps its context.
package com.unity3d.player;

import android.content.Context;

public class AudioVolumeHandler {
    Context context;

    AudioVolumeHandler(Context context) {
        this.context = context;
    }
}
