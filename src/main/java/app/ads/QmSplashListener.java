/*
 * Reports splash clicks and shows through AdReporter using the container's context and the
 * controller's fields. It then forwards click, show and close to splashListener when that listener
 * is set.
 */
package app.ads;

import android.view.ViewGroup;

import com.hailiang.advlib.core.IMultiAdObject;

import core.AdReporter;

public class QmSplashListener implements IMultiAdObject.SplashEventListener {
    public final MultiAdController splashHolder;
    public final ViewGroup container;

    public QmSplashListener(MultiAdController splashHolder, ViewGroup container) {
        this.splashHolder = splashHolder;
        this.container = container;
    }

    @Override
    public void onObClicked() {
        // The report goes out even when splashListener is null; only the forwarding is guarded.
        AdReporter.reportClick(container.getContext(), splashHolder.slotId, "qm", splashHolder.placementId, splashHolder.ecpm, splashHolder.discount, splashHolder.source, splashHolder.tag);
        if (splashHolder.splashListener != null) {
            splashHolder.splashListener.onClick();
        }
    }

    @Override
    public void onObShow() {
        AdReporter.reportShow(container.getContext(), splashHolder.slotId, "qm", splashHolder.placementId, splashHolder.ecpm, splashHolder.discount, splashHolder.source, splashHolder.tag);
        if (splashHolder.splashListener != null) {
            splashHolder.splashListener.onShow();
        }
    }

    /**
     * A skip and a time-over both end in onClose, so the listener cannot tell them apart.
     */
    @Override
    public void onObSkip() {
        if (splashHolder.splashListener != null) {
            splashHolder.splashListener.onClose();
        }
    }

    @Override
    public void onObTimeOver() {
        if (splashHolder.splashListener != null) {
            splashHolder.splashListener.onClose();
        }
    }
}
