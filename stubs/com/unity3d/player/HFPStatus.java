// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
package com.unity3d.player;

import android.content.Context;

public class HFPStatus {
    Context context;

    HFPStatus(Context context) {
        this.context = context;
    }
}
