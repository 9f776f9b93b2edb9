// Stand-in for Tencent Effect's XmagicApiManager (a beauty-filter renderer, not rebuilt): it
// applies no effect and hands back the texture it is given.
package com.tencent.effect.tencent_effect_flutter.xmagicplugin;

import android.util.Log;

public class XmagicApiManager {
    private static final XmagicApiManager INSTANCE = new XmagicApiManager();
    private boolean created;

    public static XmagicApiManager getInstance() {
        return INSTANCE;
    }

    public void onCreateApi() {
        created = true;
        Log.i("XmagicApiManager", "onCreateApi");
    }

    public int process(int textureId, int width, int height) {
        if (!created) {
            throw new IllegalStateException("process before onCreateApi");
        }
        return textureId;
    }

    public void onDestroy() {
        created = false;
        Log.i("XmagicApiManager", "onDestroy");
    }
}
