// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
// The app's handle on a loaded game.
package tech.sud.mgp.core;

import android.view.View;

import java.nio.ByteBuffer;

public interface ISudFSTAPP {
    View getGameView();

    void startMG();

    void stopMG();

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    void destroyMG();

    void playMG();

    void pauseMG();

    void reloadMG();

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    void pushAudio(ByteBuffer pcm, int timestamp);
}
