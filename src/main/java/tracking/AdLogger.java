/*
 * Wraps Logcat and one private SharedPreferences file. log writes a debug line only while
 * AdConfig.logEnabled is set, and logEvent and logProperty pass straight to it. saveString and
 * loadString share the STORE file, so a key written by one is what the other reads.
 */
package tracking;

import android.content.Context;
import android.util.Log;

import core.AdConfig;
import listener.RewardAdCallback;

/** The SDK's log and its key-value store; a key never saved reads as "". */
public class AdLogger {
    private static final String STORE = "cj_ad_sdk";
    /** The reward listener the content screens' launchers hand over. */
    public static RewardAdCallback rewardCallback;

    public static void log(String tag, String msg) {
        if (AdConfig.logEnabled) {
            // String.valueOf turns a null msg into the text null.
            Log.d("CJ-" + tag, String.valueOf(msg));
        }
    }

    public static void logEvent(String key, String value) {
        log(key, value);
    }

    public static void logProperty(String key, String value) {
        log(key, value);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is already visible to
        // loadString.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, "");
    }
}
