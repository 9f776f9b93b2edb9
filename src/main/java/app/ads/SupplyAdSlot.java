/*
 * Holds, for one supply ad request, the controller that loads it, the context, a tag, the request
 * key and both listeners; it only keeps these references, which other code reads directly.
 */
package app.ads;

import android.content.Context;

import adsource.SupplyLoadController;
import app.supply.reward.SupplyAdCallback;
import core.AdLoadCallback;
import listener.RewardAdCallback;

/** One supply ad request: where its load result and, once shown, its events go. */
public class SupplyAdSlot implements SupplyAdCallback {
    /**
     * SupplyVideoActivity reaches this slot again through this controller's loader listener.
     */
    public final SupplyLoadController controller;
    public final Context context;
    public final String tag;
    /** The request id. */
    public final String slotKey;
    /**
     * Read by SupplyVideoActivity for show, click, reward and close; when it is null, leaving the
     * video closes it at once and no reward is sent.
     */
    public final RewardAdCallback rewardListener;
    public final AdLoadCallback callback;

    public SupplyAdSlot(SupplyLoadController controller, Context context, String tag, String slotKey,
            RewardAdCallback rewardListener, AdLoadCallback callback) {
        this.controller = controller;
        this.context = context;
        this.tag = tag;
        this.slotKey = slotKey;
        this.rewardListener = rewardListener;
        this.callback = callback;
    }
}
