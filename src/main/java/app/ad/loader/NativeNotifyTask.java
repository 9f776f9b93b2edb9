package app.ad.loader;

import adloader.NativeAdLoader;

public class NativeNotifyTask implements Runnable {
    public final NativeAdLoader loader;

    @Override
    public void run() {
        // The listener is read at run time, so a null listener on the loader throws here.
        loader.listener.onComplete();
    }

    public NativeNotifyTask(NativeAdLoader loader) {
        this.loader = loader;
    }
}
