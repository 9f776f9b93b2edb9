/*
 * Hosts a native game inside a Flutter platform view and relays state both ways. The constructor
 * creates a GameViewModel and a container, mirrors the model's game view into the container,
 * defers loading, registers a method channel for Dart-to-game notifications, and forwards started,
 * game-state and player-state changes to the shared event sink as JSON strings. Each observer is
 * kept in a field so dispose can remove exactly that instance.
 */
package app.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import json.JsonUtils;

import model.GameState;
import model.GameViewModel;
import model.PlayerState;

import org.json.JSONObject;

import sud.game.GameContainer;

public class GameView implements PlatformView {

    public FlutterPlugin.FlutterPluginBinding binding;
    public GameContainer container;
    public GameViewModel viewModel;
    private Observer<View> gameViewObserver;
    private Observer<Object> gameStartedObserver;
    private Observer<GameState> gameStateObserver;
    private Observer<PlayerState> playerStateObserver;
    public static final String CHANNEL_NAME = "sud_method_channel";

    /**
     * paramMap is only printed here; launch values come from GameArgs, which the factory fills
     * before calling this constructor.
     */
    public GameView(Context context, FlutterPlugin.FlutterPluginBinding binding, int id, Map<String, ?> paramMap) {
        this.viewModel = new GameViewModel();
        this.binding = binding;
        container = new GameContainer(context);
        // Null empties the container; otherwise the view is added filling it in both directions.
        viewModel.gameViewLiveData.observeForever(gameViewObserver = new Observer<View>() {
            @Override
            public void onChanged(View view) {
                if (view == null) {
                    container.removeAllViews();
                } else {
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });
        System.out.println(paramMap.keySet());
        System.out.println(paramMap.get("gameID") instanceof Long);

        // post runs startGame later on the UI thread, after the channel and observers below are
        // registered.
        container.post(() -> startGame());

        registerMethodChannel();
        observeStates();
    }

    private void startGame() {
        // gameId must parse as a long, since null or non-numeric text throws
        // NumberFormatException; the activity may be null after a detach.
        viewModel.loadGame(GamePlugin.activity, GameArgs.roomId, Long.parseLong(GameArgs.gameId), GameArgs.code);
    }

    public final void observeStates() {
        // observeForever keeps these observers active regardless of any lifecycle, until dispose.
        viewModel.gameStartedLiveData.observeForever(gameStartedObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Read at each event rather than cached, so events before Dart listens are dropped
                // and a replaced sink is picked up.
                EventChannel.EventSink eventSink = GamePlugin.getEventSink();
                if (eventSink == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    // cmd names the event for the Dart side; if put throws, the event is still
                    // sent with whatever keys were set.
                    jsonObject.put("cmd", "onGameStarted");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventSink.success(jsonObject.toString());
            }
        });

        viewModel.gameStateLiveData.observeForever(gameStateObserver = new Observer<GameState>() {
            @Override
            public void onChanged(GameState gameState) {
                EventChannel.EventSink eventSink = GamePlugin.getEventSink();
                if (eventSink == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cmd", "onGameStateChange");
                    jsonObject.put("msg", JsonUtils.toJson(gameState));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventSink.success(jsonObject.toString());
            }
        });

        viewModel.playerStateLiveData.observeForever(playerStateObserver = new Observer<PlayerState>() {
            @Override
            public void onChanged(PlayerState playerState) {
                EventChannel.EventSink eventSink = GamePlugin.getEventSink();
                if (eventSink == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cmd", "onPlayerStateChange");
                    jsonObject.put("msg", JsonUtils.toJson(playerState));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventSink.success(jsonObject.toString());
            }
        });


    }

    @Nullable
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        viewModel.gameViewLiveData.removeObserver(gameViewObserver);
        viewModel.gameStartedLiveData.removeObserver(gameStartedObserver);
        viewModel.gameStateLiveData.removeObserver(gameStateObserver);
        viewModel.playerStateLiveData.removeObserver(playerStateObserver);
    }

    public final void registerMethodChannel() {
        // A messenger keeps one handler per channel name, so with several GameViews the most
        // recently created one receives these calls.
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("notifyStateChange".equals(call.method)) {
                    String state = call.argument("state");
                    String dataJson = call.argument("dataJson");
                    // Both arguments pass through unchanged and are null if Dart omits them; the
                    // call is acknowledged with null.
                    viewModel.stateNotifier.sendRawMessage(state, dataJson);
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }
}
