/*
 * Trims the value and then parses it. A null value, blank text or anything that is not a number
 * throws inside the try and yields fallback, e.g. parseInt(" 12 ", 0) gives 12, and
 * parseInt("12px", 0) gives 0.
 */
package util;

/** Numbers from style values; a value that is not a number gives the fallback. */
public class ValueParser {
    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Float.parseFloat also accepts forms such as 1e2, NaN and a trailing f, so these parse rather
     * than fall back.
     */
    public static float parseFloat(String value, float fallback) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
