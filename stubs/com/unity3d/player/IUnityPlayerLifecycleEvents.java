// Stand-in for Unity's player (a game engine, not rebuilt): what the player tells its host.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
