/*
 * SplashHost reports splash events through it; the plugin shows the ad on onLoad.
 */
package listener;

public interface SplashAdCallback {
    void onLoad();

    void onError(String code, String msg);

    void onShow();

    void onClick();

    void onClose();
}
