/*
 * Asks ShortcutManager to pin one shortcut and returns its boolean result, passing the
 * IntentSender through unchanged.
 */
package app.shortcut;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class PinShortcutRequester {
    public static boolean requestPinnedShortcut(ShortcutManager manager, ShortcutInfo shortcut, IntentSender callback) {
        return manager.requestPinShortcut(shortcut, callback);
    }
}
