/*
 * Unlike ExpressAdCallback, its methods take no view; the plugin's NativeEvents implements both.
 */
package listener;

/** Events of a self-rendered native ad. */
public interface AdInteractionListener {
    void onShow();

    void onClick();
}
