/*
 * A single shared monitor counts resumed activities. The first resume from zero sends RESUME to
 * every listener, and a pause that brings the count to zero sends PAUSE. attach registers the
 * monitor with the application.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the app comes to the foreground (RESUME) and leaves it (PAUSE). */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public enum Event {
        RESUME,
        PAUSE
    }

    public interface Listener {
        void onLifecycleChanged(Event event);
    }

    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();
    /**
     * A copy-on-write list, so listeners can be added while events are being sent.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int resumed;

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Starts following application's activities, once; it is called from a shown activity. */
    public void attach(Application application) {
        // A second attach, even with another application, is ignored.
        if (this.application == null) {
            this.application = application;
            // Starts at 1 because the calling activity is already resumed and its resume was never
            // counted.
            resumed = 1;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Trace: the count is 1, activity A pauses (0, PAUSE sent), then B resumes (1, RESUME
        // sent), so moving between activities sends both events.
        if (resumed++ == 0) {
            for (Listener listener : listeners) {
                listener.onLifecycleChanged(Event.RESUME);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) {
            for (Listener listener : listeners) {
                listener.onLifecycleChanged(Event.PAUSE);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
