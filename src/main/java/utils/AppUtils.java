/*
 * Calls the static ActivityThread.currentApplication reflectively with a null receiver. A missing
 * class or method becomes an IllegalStateException, and the result is cast without a null check.
 */
package utils;

import android.app.Application;

/** The app's Application, as the framework holds it. */
public class AppUtils {
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
