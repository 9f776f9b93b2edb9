package zyad;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.sdk.AdRequest;
import app.ad.sdk.BaseAdListener;
import core.AdCore;
import engine.AdFormat;

/** A zy splash ad; it starts loading when made, and its events go to listener. */
public class ZySplashAd {
    public final AdCore core;

    public ZySplashAd(Context context, String slotId, BaseAdListener listener) {
        core = new AdCore(context, slotId, AdFormat.SPLASH);
        core.setListener(listener);
        core.load(new AdRequest.Builder().build().toParams());
    }

    public void show(ViewGroup container) {
        core.showIn(container);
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
