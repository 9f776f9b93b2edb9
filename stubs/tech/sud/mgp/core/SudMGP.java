// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
// A loaded game shows a placeholder view, reports that it started, its state and the player's
// entry, and answers each state the app sends by its name. As the SDK's Unity engine does, the load
// starts the app's Unity player with the game's libraries (its activity creates the player).
package tech.sud.mgp.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.unity.player.SudUnityPlayerMgr;

public class SudMGP {
    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long gameId,
            String language, ISudFSMMG game) {
        SudUnityPlayerMgr.INSTANCE.startPlayer(activity, activity.getFilesDir() + "/unity/" + gameId);
        return new Game(activity, userId, roomId, gameId, game);
    }

    static final class Game implements ISudFSTAPP {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final TextView view;
        private final ISudFSMMG listener;
        private final String userId;
        final List<String> received = new ArrayList<>();
        private boolean playing;

        Game(Activity activity, String userId, String roomId, long gameId, ISudFSMMG listener) {
            this.listener = listener;
            this.userId = userId;
            view = new TextView(activity);
            view.setText("sud game " + gameId + " room " + roomId);
            main.post(() -> {
                listener.onGameStarted();
                listener.onGameStateChange("mg_common_game_state", "{\"gameState\":1}");
                listener.onPlayerStateChange(userId, "mg_common_player_in", "{\"isIn\":true}");
            });
        }

        @Override
        public View getGameView() {
            return view;
        }

        @Override
        public void startMG() {
            playing = true;
        }

        @Override
        public void stopMG() {
            playing = false;
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            if (listener != null) {
                listener.onSuccess("{\"ret_code\":0}");
            }
        }

        @Override
        public void destroyMG() {
            playing = false;
            view.setText("");
        }

        @Override
        public void playMG() {
            playing = true;
        }

        @Override
        public void pauseMG() {
            playing = false;
        }

        @Override
        public void reloadMG() {
            listener.onGameStarted();
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange result) {
            received.add(state);
            Log.i("SudMGP", "app state " + state + " " + dataJson);
            if (result != null) {
                result.onSuccess("{\"ret_code\":0,\"state\":\"" + state + "\"}");
            }
            if (state.startsWith("app_common_self_")) {
                main.post(() -> listener.onPlayerStateChange(userId, state.replace("app_common_self_", "mg_common_player_"), dataJson));
            }
        }

        @Override
        public void pushAudio(ByteBuffer pcm, int timestamp) {
        }
    }
}
