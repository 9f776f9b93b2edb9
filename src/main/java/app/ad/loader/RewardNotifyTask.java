package app.ad.loader;

import adloader.RewardAdLoader;

public class RewardNotifyTask implements Runnable {
    public final RewardAdLoader loader;

    @Override
    public void run() {
        // Tells the reward listener the video is loaded, on the main thread.
        loader.rewardCallback.onLoad();
    }

    public RewardNotifyTask(RewardAdLoader loader) {
        this.loader = loader;
    }
}
