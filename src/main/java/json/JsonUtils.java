/*
 * Wraps one shared Gson instance; toJson serializes any object with Gson's defaults.
 */
package json;

import com.google.gson.Gson;

/** Objects to JSON, with their field names as keys. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
