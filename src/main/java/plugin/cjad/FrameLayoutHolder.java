package plugin.cjad;

import android.widget.FrameLayout;

import org.jetbrains.annotations.Nullable;

/**
 * Process-wide static slots. The factory's create makes the newest view current and moves the
 * one it replaces to previousView.
 */
public final class FrameLayoutHolder {
  @Nullable
  public static FrameLayout currentView;

  @Nullable
  public static FrameLayout previousView;

  @Nullable
  public static final FrameLayout getCurrentView() {
    return currentView;
  }

  @Nullable
  public static final FrameLayout getPreviousView() {
    return previousView;
  }

  public static final void setCurrentView(@Nullable FrameLayout frameLayout) {
    currentView = frameLayout;
  }

  public static final void setPreviousView(@Nullable FrameLayout frameLayout) {
    previousView = frameLayout;
  }
}
