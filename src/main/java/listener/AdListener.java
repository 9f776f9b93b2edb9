/*
 * BannerAdLoader reports through it; FlutterCjadsdkPlugin shows the banner from onLoad.
 */
package listener;

/** Banner ad events. */
public interface AdListener {
    void onLoad();

    void onError(String code, String msg);

    void onClose();

    void onShow();

    void onClick();
}
