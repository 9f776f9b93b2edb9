/*
 * Multiplies by the display density without rounding, e.g. 16dp at density 2.0 gives 32px.
 */
package util;

import android.content.Context;

public class DimensionUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
