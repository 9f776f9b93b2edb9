// Stand-in for the zy ad engine (an ad service, not rebuilt). It keeps the app id, channel and
// settings it is given; ads come from the stand-in inventory.
package engine;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdEngine {
    private static final AdEngine INSTANCE = new AdEngine();
    public boolean ready;
    public String appId;
    public String channel;
    public final Map<String, Boolean> config = new HashMap<>();
    public boolean autoPlay;
    public float volume = 1f;
    public boolean mute;
    public int timeout;

    public static AdEngine getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** Fetches the app's slot settings; the engine is ready once they are in. */
    public void loadSlot(String appId) {
        ready = appId != null && !appId.isEmpty();
        Log.i("AdEngine", "started appId=" + appId + " ready=" + ready);
    }

    /** As loadSlot, through the Octopus group's slot service. */
    public void loadOctopus(String appId) {
        ready = appId != null && !appId.isEmpty();
        Log.i("AdEngine", "started appId=" + appId + " octopus ready=" + ready);
    }

    public void setConfig(String key, boolean value) {
        config.put(key, value);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
