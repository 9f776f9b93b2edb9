/*
 * Runs one reward-video load for a RewardAdLoader. It gives the host a fresh SupplyLoadController
 * holding this task's level and the host's price floor, then reports the request. It then makes a
 * SupplyAdLoader, feeds it the level and floor, and starts loadAd. The SupplyAdSlot passed to
 * loadAd carries the controller and both callbacks, so whatever receives the load's result can
 * reach all of them.
 */
package app.ad.loader;

import android.content.Context;

import listener.RewardAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.RewardAdLoader;
import app.ads.SupplyAdSlot;
import adsource.SupplyLoadController;
import app.supply.reward.SupplyAdLoader;

public class SupplyRewardLoader implements Runnable {
    public final RewardAdLoader host;
    public final int level;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A new controller replaces any earlier one on every run, so level and price floor always
        // come from this task and host.
        this.host.supplyController = new SupplyLoadController();
        RewardAdLoader host = this.host;
        SupplyLoadController controller = host.supplyController;
        controller.level = level;
        controller.priceFloor = host.priceFloor;
        Context context = host.context;
        String tag = host.tag;
        String appId = host.requestId;
        RewardAdCallback rewardCallback = host.rewardCallback;
        AdLoadCallback loadCallback = this.loadCallback;
        // Reported with "sup" as both the source and the slot, since this path has no slot id.
        AdReporter.reportRequest("sup", "sup", appId);
        (controller.loader = new SupplyAdLoader()).onStep(controller.level);
        SupplyAdLoader loader = controller.loader;
        // The level goes in through onStep and the price floor as a field, both copied from the
        // controller before load.
        loader.priceFloor = controller.priceFloor;
        loader.loadAd(context, tag, appId, new SupplyAdSlot(controller, context, tag, appId, rewardCallback, loadCallback));
    }

    public SupplyRewardLoader(RewardAdLoader host, int level, AdLoadCallback loadCallback) {
        this.host = host;
        this.level = level;
        this.loadCallback = loadCallback;
    }
}
