/*
 * Helpers that assemble a message from pieces and pass it to AdLogger.log under the given tag, so
 * every line obeys its logging switch. Several of them append to the caller's StringBuilder in
 * place, so that builder keeps the added text afterwards.
 */
package util;

import android.os.Message;

import java.util.Map;

import core.RewardUtil;
import tracking.AdLogger;

/** Builds the SDK's log lines. */
public class LogUtil {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void logConcat(String prefix, String id, String suffix, String tag) {
        // Plain concatenation, so a null piece shows up as the text null.
        AdLogger.log(tag, prefix + id + suffix);
    }

    /**
     * Appends to the caller's builder, so a second call on the same builder repeats the first
     * line's text.
     */
    public static void appendAndLog(StringBuilder builder, String id, String suffix, String tag) {
        AdLogger.log(tag, builder.append(id).append(suffix).toString());
    }

    public static void logWithMessage(StringBuilder builder, String msg, String tag) {
        AdLogger.log(tag, builder.append(msg).toString());
    }

    public static void logSkip(String tag, String platform, String msg) {
        AdLogger.log(tag, platform + msg);
    }

    public static void logLoad(String prefix, String id, String tag) {
        AdLogger.log(tag, prefix + id);
    }

    /** Logs the load and hands back settled, the value the caller's "settled" flag starts at. */
    public static boolean logLoad(String prefix, String id, String tag, boolean settled) {
        logLoad(prefix, id, tag);
        // Returns settled unchanged, letting a caller log the load and initialise its flag in one
        // expression.
        return settled;
    }

    /** The signature a reward report carries. */
    public static String sign(StringBuilder content) {
        // Signs the builder's whole current text through RewardUtil.md5, so anything appended to
        // it earlier is part of what is signed.
        return RewardUtil.md5(content.toString());
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String join(String a, String b) {
        return a + b;
    }

    /** Marks id as not yet settled in states and gives the message for its timeout. */
    public static Message timeoutMessage(boolean settled, Map<String, Boolean> states, String id) {
        states.put(id, settled);
        return new Message();
    }
}
