/*
 * Trims surrounding spaces and leaves the rest to Color.parseColor, which throws
 * IllegalArgumentException for an unknown value.
 */
package util;

import android.graphics.Color;

public class ColorParser {
    /** A colour as #RRGGBB, #AARRGGBB or a colour name. */
    public static int parseColor(String value) {
        return Color.parseColor(value.trim());
    }
}
