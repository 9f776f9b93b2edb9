package app.ad.loader;

import ad.banner.BannerAdLoader;

public class BannerNotifyTask implements Runnable {
    public final BannerAdLoader loader;

    @Override
    public void run() {
        // The listener is read at run time, so a null listener on the loader throws here.
        loader.listener.onComplete();
    }

    public BannerNotifyTask(BannerAdLoader loader) {
        this.loader = loader;
    }
}
