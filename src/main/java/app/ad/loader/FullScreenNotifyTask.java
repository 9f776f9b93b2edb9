package app.ad.loader;

import adloader.FullScreenAdLoader;

public class FullScreenNotifyTask implements Runnable {
    public final FullScreenAdLoader loader;

    @Override
    public void run() {
        // The listener is read at run time, so a null listener on the loader throws here.
        loader.listener.onComplete();
    }

    public FullScreenNotifyTask(FullScreenAdLoader loader) {
        this.loader = loader;
    }
}
