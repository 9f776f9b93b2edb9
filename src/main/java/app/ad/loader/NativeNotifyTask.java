package app.ad.loader;

import adloader.NativeAdLoader;

public class NativeNotifyTask implements Runnable {
    public final NativeAdLoader loader;

    @Override
    public void run() {
        // Hands the loaded ad's view to the listener, on the main thread.
        loader.listener.addAdView(loader.adView);
    }

    public NativeNotifyTask(NativeAdLoader loader) {
        this.loader = loader;
    }
}
