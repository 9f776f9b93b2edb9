/*
 * Wraps a new, empty FrameLayout built from the given context as a Flutter platform view. getView
 * returns that same instance for the view's whole life, and FramePlatformViewFactory also stores
 * it in FrameLayoutHolder.
 */
package plugin.cjad;

import android.content.Context;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public final class FramePlatformView implements PlatformView {
  @NotNull
  public final FrameLayout view;

  @Override
  @NotNull
  public FrameLayout getView() {
    return this.view;
  }

  @Override
  public void dispose() {
  }

  public FramePlatformView(@NotNull Context context, @NotNull BinaryMessenger messenger, int id, @Nullable Map<String, ? extends Object> args) {
    super();
    this.view = new FrameLayout(context);
  }
}
