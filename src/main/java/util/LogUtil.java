package util;

import tracking.AdLogger;

/** Builds the SDK's log lines. */
public class LogUtil {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void logConcat(String prefix, String id, String suffix, String tag) {
        AdLogger.log(tag, prefix + id + suffix);
    }
}
