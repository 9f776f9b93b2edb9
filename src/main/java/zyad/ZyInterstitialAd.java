/*
 * Builds an interstitial core and gives it the listener at once, so the events of a later loadAd
 * reach that listener. Unlike the splash kind, it does not load on construction; show hands the
 * activity to the core.
 */
package zyad;

import android.app.Activity;
import android.content.Context;

import app.ad.sdk.BaseAdListener;
import engine.AdFormat;

/** A zy interstitial ad; preload keeps it ready to show once loaded. */
public class ZyInterstitialAd extends ZyAd {
    public boolean preload;

    public ZyInterstitialAd(Context context, String slotId, BaseAdListener listener) {
        super(context, slotId, AdFormat.INTERSTITIAL);
        core.setListener(listener);
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void show(Activity activity) {
        core.showOn(activity);
    }
}
