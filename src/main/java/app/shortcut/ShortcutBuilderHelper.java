/*
 * Sets a LocusId on a ShortcutInfo.Builder and returns the builder from setLocusId, so further
 * setter calls can be chained.
 */
package app.shortcut;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {
    public static ShortcutInfo.Builder withLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        return builder.setLocusId(locusId);
    }
}
