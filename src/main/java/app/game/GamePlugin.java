/*
 * Flutter plugin that bridges the engine to the native game view. On engine attach it registers a
 * "game" method channel that answers only getPlatformVersion, a platform view factory under
 * "sud_game_view_type", and an event channel whose listen callback stores the sink in a static
 * field. Activity lifecycle callbacks keep a static Activity reference current, clearing it on
 * detach and restoring it on reattach. GameView reads both statics: the activity to load a game
 * and the sink to push events to Dart.
 */
package app.game;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GamePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  public MethodChannel channel;
  /**
   * Static so GameView can reach it without a plugin instance; it is null between a detach and the
   * next attach.
   */
  public static Activity activity;
  public static EventChannel.EventSink eventSink;

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    Log.d("GamePlugin", "onAttachedToActivity");
    activity = binding.getActivity();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "game");
    channel.setMethodCallHandler(this);
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("sud_game_view_type", new GameViewFactory(flutterPluginBinding));

    EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "sud_event_channel");

    eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object arguments, EventChannel.EventSink events) {
        setEventSink(events);
      }

      @Override
      public void onCancel(Object arguments) {
      }
    });
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }

  public static EventChannel.EventSink setEventSink(EventChannel.EventSink events) {
    // Stores and returns the new sink; each later listen replaces the earlier one.
    return GamePlugin.eventSink = events;
  }

  public static EventChannel.EventSink getEventSink() {
    return GamePlugin.eventSink;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }
}
