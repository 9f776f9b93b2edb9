package cache;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/** The supply ads' media: the URLs handed over to play, which the video view streams. */
public class AdCache {
    private static AdCache instance;
    public final Set<String> urls = new LinkedHashSet<>();

    public static synchronized AdCache get(Context context) {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void cache(String url) {
        urls.add(url);
    }
}
