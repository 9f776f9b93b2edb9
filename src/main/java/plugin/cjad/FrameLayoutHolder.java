package plugin.cjad;

import android.widget.FrameLayout;

import org.jetbrains.annotations.Nullable;

/**
 * Process-wide static slots. The factory's create sets both slots to the newest view, so right
 * after any create, previousView and currentView are the same view.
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
