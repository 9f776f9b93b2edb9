/*
 * Sets the listener before calling loadAd in the constructor, so a listener is in place before
 * loading starts. show then puts the ad into the given container.
 */
package zyad;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.sdk.BaseAdListener;
import engine.AdFormat;

/** A zy splash ad; it starts loading when made, and its events go to listener. */
public class ZySplashAd extends ZyAd {
    public ZySplashAd(Context context, String slotId, BaseAdListener listener) {
        super(context, slotId, AdFormat.SPLASH);
        core.setListener(listener);
        loadAd();
    }

    public void show(ViewGroup container) {
        core.showIn(container);
    }
}
