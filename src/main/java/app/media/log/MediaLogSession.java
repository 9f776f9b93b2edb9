/*
 * Forwards a log session id to the given MediaParser so its metrics are grouped under that
 * session.
 */
package app.media.log;

import android.media.MediaParser;
import android.media.metrics.LogSessionId;

public final class MediaLogSession {
    public static void setLogSession(MediaParser parser, LogSessionId logSessionId) {
        parser.setLogSessionId(logSessionId);
    }
}
