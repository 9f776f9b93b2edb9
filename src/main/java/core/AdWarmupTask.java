/*
 * A Runnable that calls AdConfig.readDeviceId, so the id is loaded, or made and saved, before
 * first use.
 */
package core;

import android.content.Context;

/** Reads the device id ahead of the first request that needs it. */
public class AdWarmupTask implements Runnable {
    public final Context context;

    public AdWarmupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdConfig.readDeviceId(context);
    }
}
