/*
 * FullScreenAdLoader reports through it; the plugin shows the ad from onLoad.
 */
package listener;

/** Full-screen video ad events. */
public interface FullScreenAdCallback {
    void onLoad();

    void onError(String code, String msg);

    void onShow();

    void onClick();

    void onClose();

    void onVideoStart();

    void onVideoEnd();
}
