// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
package tech.sud.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    public static void file(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static String getErrorInfo(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
