// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
package tech.sud.mgp.logger;

import android.util.Log;

public class SudLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
