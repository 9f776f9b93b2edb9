package zyad;

import android.app.Activity;
import android.content.Context;

import app.ad.sdk.AdRequest;
import app.ad.sdk.BaseAdListener;
import core.AdCore;
import engine.AdFormat;

/** A zy interstitial ad; preload keeps it ready to show once loaded. */
public class ZyInterstitialAd {
    public final AdCore core;
    public boolean preload;

    public ZyInterstitialAd(Context context, String slotId, BaseAdListener listener) {
        core = new AdCore(context, slotId, AdFormat.INTERSTITIAL);
        core.setListener(listener);
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void loadAd() {
        core.load(new AdRequest.Builder().build().toParams());
    }

    public void show(Activity activity) {
        core.showOn(activity);
    }

    public int getEcpm() {
        return core.getPrice();
    }

    public void notifyWin(int price) {
        core.notifyWin(price);
    }

    public void notifyLoss(int price, String code, String winner) {
        core.notifyLoss(price, code, winner);
    }
}
