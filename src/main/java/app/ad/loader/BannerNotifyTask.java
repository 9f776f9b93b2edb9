package app.ad.loader;

import ad.banner.BannerAdLoader;

public class BannerNotifyTask implements Runnable {
    public final BannerAdLoader loader;

    @Override
    public void run() {
        // Runs the loader's completion check, which no load callback will trigger here.
        loader.adListener.onLoad();
    }

    public BannerNotifyTask(BannerAdLoader loader) {
        this.loader = loader;
    }
}
