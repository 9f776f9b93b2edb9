// Stand-in for Unity's player (a game engine, not rebuilt): a plain view that runs nothing.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
