/*
 * Forwards one ad's interaction events from the SDK to a MultiAdController. Exposure and click are
 * reported through AdReporter using the controller's fields at event time, then passed, like
 * close, to the controller's optional interactionListener. onAdFailed does nothing.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.hailiang.advlib.core.AdRequestParam;

import core.AdReporter;

public class QmAdInteractionListener implements AdRequestParam.ADInteractionListener {
    public final Activity activity;
    public final MultiAdController controller;

    public QmAdInteractionListener(MultiAdController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onADExposed() {
        AdReporter.reportShow(activity, controller.slotId, "qm", controller.placementId,
                controller.ecpm, controller.discount, controller.source, controller.tag);
        // The listener is read at event time, so one set on the controller after this object was
        // built still receives events.
        if (controller.interactionListener != null) controller.interactionListener.onShow();
    }

    @Override
    public void onAdClick() {
        AdReporter.reportClick(activity, controller.slotId, "qm", controller.placementId,
                controller.ecpm, controller.discount, controller.source, controller.tag);
        if (controller.interactionListener != null) controller.interactionListener.onClick();
    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdClose(Bundle bundle) {
        if (controller.interactionListener != null) controller.interactionListener.onClose();
    }
}
