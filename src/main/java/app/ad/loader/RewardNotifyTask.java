package app.ad.loader;

import adloader.RewardAdLoader;

public class RewardNotifyTask implements Runnable {
    public final RewardAdLoader loader;

    @Override
    public void run() {
        // The reward callback is read at run time, so a null one throws here.
        loader.rewardCallback.onComplete();
    }

    public RewardNotifyTask(RewardAdLoader loader) {
        this.loader = loader;
    }
}
