/*
 * Listens for state events on an IMultiAdObject. When the event code is 2, it asks the
 * controller's nativeListener to remove the ad view from the container given at construction.
 */
package app.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hailiang.advlib.core.IMultiAdObject;

/**
 * qm 广告状态监听
 */
public class AdStateBinder implements IMultiAdObject.ADStateListener {
    public final MultiAdController ctrl;
    public final ViewGroup container;

    public AdStateBinder(MultiAdController multiAdController, ViewGroup viewGroup) {
        this.ctrl = multiAdController;
        this.container = viewGroup;
    }

    @Override
    public void onAdEvent(int i, @NonNull Bundle bundle) {
        if (i == 2) {
            this.ctrl.nativeListener.removeAdView(container);
        }
    }
}
