/*
 * Lifecycle calls for an ad: show, cancel, resume, pause, teardown, and exposure, tap, ready and
 * failure notifications.
 */
package app.ad.sdk;

public interface AdLifecycle {

    void show();

    void cancel();

    void onResume();

    void onPause();

    void destroy();

    void onAdExposed();

    void onAdTapped();

    void onAdReady();

    void onAdFailed();

}
