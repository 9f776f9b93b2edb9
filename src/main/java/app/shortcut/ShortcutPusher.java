/*
 * Publishes one dynamic shortcut through ShortcutManager.pushDynamicShortcut, which adds it or
 * updates one with the same id.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutPusher {
    public static void pushDynamicShortcut(ShortcutManager manager, ShortcutInfo shortcut) {
        manager.pushDynamicShortcut(shortcut);
    }
}
