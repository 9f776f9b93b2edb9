/*
 * Returns ShortcutManager.getShortcuts for the given match flags, typed as a raw List.
 */
package app.shortcut;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutQuery {
    public static List listShortcuts(ShortcutManager manager, int flags) {
        return manager.getShortcuts(flags);
    }
}
