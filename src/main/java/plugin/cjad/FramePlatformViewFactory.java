/*
 * Creates a FramePlatformView for each Flutter request and keeps FrameLayoutHolder's two static
 * slots in step. The newest view's FrameLayout becomes current and the one it displaces becomes
 * previous, so only the last two created views are held there. Creation arguments arrive already
 * decoded by StandardMessageCodec.
 */
package plugin.cjad;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public final class FramePlatformViewFactory extends PlatformViewFactory {
  @NotNull
  public final BinaryMessenger messenger;

  @Override
  @NotNull
  public PlatformView create(@NotNull Context context, int viewId, @Nullable Object args) {
    // args is cast to Map, so it must be null or a Map; any other decoded value throws
    // ClassCastException here.
    FramePlatformView platformView = new FramePlatformView(context, this.messenger, viewId, (Map) args);
    // The current view moves to the previous slot and this view becomes current.
    FrameLayoutHolder.setPreviousView(FrameLayoutHolder.getCurrentView());
    FrameLayoutHolder.setCurrentView(platformView.getView());
    return platformView;
  }

  public FramePlatformViewFactory (@NotNull BinaryMessenger messenger)  {
    super(StandardMessageCodec.INSTANCE);
    this.messenger = messenger;
  }
}
