/*
 * Creates a GameView for each Flutter platform view request, decoding creation arguments with the
 * standard message codec. The arguments must be a map: create copies gameID, code, roomID and
 * userId into the static GameArgs before constructing the view, so each new view overwrites the
 * previous values.
 */
package app.game;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class GameViewFactory extends PlatformViewFactory {

  public FlutterPlugin.FlutterPluginBinding binding;

  public GameViewFactory(FlutterPlugin.FlutterPluginBinding binding) {
    super(StandardMessageCodec.INSTANCE);
    this.binding = binding;
  }

  @NonNull
  @Override
  public PlatformView create(Context context, int id, @Nullable Object args) {
    Map<String, String> paramMap = (Map<String, String>) args;
    System.out.println(paramMap.keySet());
    GameArgs.gameId = paramMap.get("gameID");
    GameArgs.code = paramMap.get("code");
    GameArgs.roomId = paramMap.get("roomID");
    GameArgs.userId = paramMap.get("userId");
    return new GameView(context, binding, id, paramMap);
  }
}
