/*
 * Handles one load result from the ad SDK for a slot owned by a MultiAdController. onADLoaded and
 * onAdFailed share owner.timedOut, so only the first result is reported. On load, the ad object is
 * stored on owner and checked for null. When owner.enabled is set, its eCPM is checked against
 * owner.ecpm. The price is then discounted and reported. A below-floor eCPM also sets
 * owner.statusCode to "100".
 */
package app.ads;

import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;
import tracking.AdLogger;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

public class QmAdLoadListener
        implements AdRequestParam.ADLoadListener {
    public final MultiAdController owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;

    public QmAdLoadListener(MultiAdController owner, String slotId, String requestId, AdLoadCallback callback) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
    }


    @Override
    public void onADLoaded(IMultiAdObject iMultiAdObject) {
        if (owner.timedOut) return;
        owner.timedOut = true;
        // The object is stored before the null check, so owner.adObject holds null after the
        // "AD=null" failure.
        owner.adObject = iMultiAdObject;
        if (null == owner.adObject) {
            AdReporter.reportLoadFail("qm", slotId, requestId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), slotId, "-AD=null", owner.logTag);
            if (null != callback) {
                callback.onError("qm", slotId);
            }
            return;
        }
        if (owner.enabled) {
            // A zero or negative eCPM skips the floor check and keeps the stored ecpm as the
            // price.
            if (owner.adObject.getECPM() > 0) {
                int ecpm = owner.adObject.getECPM();
                if (ecpm < owner.ecpm) {
                    owner.statusCode = "100";
                    AdReporter.reportLoadFail("qm", slotId, requestId,
                            "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), slotId, "-bidding-eCpm<后台设定",
                            owner.logTag);
                    // This path, the success path and onAdFailed call callback without a null
                    // check. Only the null-ad path checks it, so callback must be non-null for the
                    // others.
                    callback.onError("qm", slotId);
                    return;
                }
                // A passing eCPM becomes the price, e.g. floor 200 with eCPM 350 sets ecpm to 350
                // before the discount.
                owner.ecpm = ecpm;
            }
        }
        // Discounts by discount ten-thousandths and writes the result back before reporting, e.g.
        // ecpm 300 with discount 1000 gives 270.
        owner.ecpm =
                (int) (owner.ecpm * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("qm", owner.ecpm, owner.discount, slotId, requestId);
        callback.onLoadSuccess("qm", slotId, owner.ecpm);
    }

    @Override
    public void onAdFailed(String message) {
        if (owner.timedOut) return;
        owner.timedOut = true;
        AdReporter.reportLoadFail("qm", slotId, requestId, message);
        // The failure is logged under the fixed tag "interstitial", not owner.logTag. The SDK's
        // message string is reported as the reason.
        AdLogger.log("interstitial", "qm-" + slotId + "-" + message);
        callback.onError("qm", slotId);
    }
}
