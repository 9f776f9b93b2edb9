/*
 * Base for the zy ad kinds. The constructor builds one AdCore per object for a slot and a format,
 * and every method passes straight through to it. loadAd always sends the params of a default
 * AdRequest, so a subclass adds only its listener and how it shows.
 */
package zyad;

import android.content.Context;

import app.ad.sdk.AdRequest;
import core.AdCore;
import engine.AdFormat;

/** What every zy ad object does over its engine core: load, its price, and the bid notices. */
public abstract class ZyAd {
    public final AdCore core;

    protected ZyAd(Context context, String slotId, AdFormat format) {
        core = new AdCore(context, slotId, format);
    }

    public void loadAd() {
        core.load(new AdRequest.Builder().build().toParams());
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
