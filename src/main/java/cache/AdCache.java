/*
 * A single instance is created on the first get and returned afterwards; get is synchronized so
 * concurrent first calls still create only one.
 */
package cache;

import android.content.Context;

/** The supply ads' media: the URLs handed over to play, which the video view streams. */
public class AdCache {
    private static AdCache instance;

    public static synchronized AdCache get(Context context) {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void cache(String url) {
    }
}
