/*
 * Acts on a single state event code from the multi-ad object and ignores every other code and the
 * bundle contents.
 */
package app.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * Clears the container and notifies bannerListener when the ad reports event 2.
 */
public class HailiangAdStateListener implements IMultiAdObject.ADStateListener {
    public final MultiAdController config;
    public final ViewGroup container;

    public HailiangAdStateListener(MultiAdController config, ViewGroup container) {
        this.config = config;
        this.container = container;
    }

    @Override
    public void onAdEvent(int i, @NonNull Bundle bundle) {
        if (i == 2) {
            if (container != null) {
                container.removeAllViews();
            }
            // bannerListener is read from MultiAdController when the event arrives and is called
            // without a null check, so it must be set by then; a null container is simply skipped.
            config.bannerListener.onClose();
        }
    }
}
