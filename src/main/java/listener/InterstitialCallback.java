/*
 * InterstitialHost reports through it; the plugin calls show from onLoaded.
 */
package listener;

/** Interstitial ad events; onLoaded tells that an ad is loaded and ready. */
public interface InterstitialCallback {
    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);

    void onLoaded();
}
