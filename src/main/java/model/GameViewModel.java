/*
 * loadGame starts a Sud game for the room and posts each game callback to a LiveData: the game id
 * when it starts, and a GameState or PlayerState for each change. The loaded game goes to
 * stateNotifier before its view is posted, so observers of the view can already send states.
 */
package model;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.game.GameArgs;
import app.sud.bridge.GameBridge;
import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.SudMGP;

/**
 * Loads a game through the Sud SDK and carries what it reports: its view, that it started, and
 * its game and player states; stateNotifier sends the app's states to it.
 */
public class GameViewModel {
  public final MutableLiveData<View> gameViewLiveData = new MutableLiveData<>();
  public final MutableLiveData<Object> gameStartedLiveData = new MutableLiveData<>();
  public final MutableLiveData<GameState> gameStateLiveData = new MutableLiveData<>();
  public final MutableLiveData<PlayerState> playerStateLiveData = new MutableLiveData<>();
  public final GameBridge stateNotifier = new GameBridge();

  public void loadGame(Activity activity, String roomId, long gameId, String code) {
    // GameArgs.userId must be set before loading; the language is fixed at zh-CN.
    ISudFSTAPP game = SudMGP.loadMG(activity, GameArgs.userId, roomId, code, gameId, "zh-CN", new ISudFSMMG() {
      @Override
      public void onGameStarted() {
        // setValue works only on the main thread, so these callbacks must arrive there; gameId is
        // posted boxed as a Long.
        gameStartedLiveData.setValue(gameId);
      }

      @Override
      public void onGameStateChange(String state, String dataJson) {
        gameStateLiveData.setValue(new GameState(state, dataJson));
      }

      @Override
      public void onPlayerStateChange(String userId, String state, String dataJson) {
        playerStateLiveData.setValue(new PlayerState(userId, state, dataJson));
      }
    });
    stateNotifier.setSudFstApp(game);
    gameViewLiveData.setValue(game.getGameView());
  }
}
