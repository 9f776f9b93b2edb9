// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
// A loaded game shows a placeholder view, reports that it started, its state and the player's
// entry, and answers each state the app sends by its name. As the SDK's Unity engine does, the load
// starts the app's Unity player with the game's libraries (its activity creates the player), and
// each state the app sends is handed on to the game in the player.
package tech.sud.mgp.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.nio.ByteBuffer;

import app.unity.player.SudUnityPlayerMgr;

public class SudMGP {
    /**
     * The code and language arguments are ignored in this stub, unlike the SDK, which uses them to
     * log in and to load the game in that language.
     */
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
        }

        @Override
        public void stopMG() {
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            if (listener != null) {
                listener.onSuccess("{\"ret_code\":0}");
            }
        }

        @Override
        public void destroyMG() {
            view.setText("");
        }

        @Override
        public void playMG() {
        }

        @Override
        public void pauseMG() {
        }

        @Override
        public void reloadMG() {
            listener.onGameStarted();
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange result) {
            Log.i("SudMGP", "app state " + state + " " + dataJson);
            SudUnityPlayerMgr.INSTANCE.unitySendMessage("SudMGP", state, dataJson);
            // Every state gets a success reply here, whatever its name or data, and onFailure is
            // never called in this stub.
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
