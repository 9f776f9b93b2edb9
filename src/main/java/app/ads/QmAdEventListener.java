/*
 * Forwards the exposure and click events of a native ad to the controller's nativeListener
 * together with the container. Each event is first reported to AdReporter with the controller's
 * slot, placement, price and discount.
 */
package app.ads;

import android.view.ViewGroup;

import com.hailiang.advlib.core.IMultiAdObject;

import core.AdReporter;

public class QmAdEventListener implements IMultiAdObject.ADEventListener {
    public final MultiAdController adHolder;
    public final ViewGroup container;

    public QmAdEventListener(MultiAdController adHolder, ViewGroup container) {
        this.adHolder = adHolder;
        this.container = container;
    }

    @Override
    public void onADExposed() {
        AdReporter.reportShow(adHolder.context, adHolder.slotId, "qm", adHolder.placementId, adHolder.ecpm, adHolder.discount, adHolder.source, adHolder.tag);
        adHolder.nativeListener.onShow(container);
    }

    @Override
    public void onAdClick() {
        AdReporter.reportClick(adHolder.context, adHolder.slotId, "qm", adHolder.placementId, adHolder.ecpm, adHolder.discount, adHolder.source, adHolder.tag);
        adHolder.nativeListener.onClick(container);
    }

    /**
     * Failures are ignored: nothing is reported or forwarded.
     */
    @Override
    public void onAdFailed(String s) {

    }
}
