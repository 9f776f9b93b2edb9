package app.ad.loader;

import adloader.FullScreenAdLoader;

public class FullScreenNotifyTask implements Runnable {
    public final FullScreenAdLoader loader;

    @Override
    public void run() {
        // Tells the listener the video is loaded, on the main thread.
        loader.listener.onLoad();
    }

    public FullScreenNotifyTask(FullScreenAdLoader loader) {
        this.loader = loader;
    }
}
