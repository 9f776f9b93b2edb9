/*
 * Each method but onError passes the ad's view, which the plugin adds to or removes from its
 * frame.
 */
package listener;

import android.view.View;

/** Native ad events: addAdView hands over a rendered ad, removeAdView one that was closed. */
public interface NativeAdListener {
    void onShow(View view);

    void onClick(View view);

    void onError(String code, String msg);

    void removeAdView(View view);

    void addAdView(View view);
}
