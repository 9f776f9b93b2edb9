/*
 * Handles one load result for a slot owned by a MultiAdController. onADLoaded and onAdFailed share
 * owner.timedOut, so the first result wins. A loaded ad is stored on owner. When owner.enabled is
 * set and the eCPM is positive, it is checked against owner.ecpm. The price is then discounted,
 * written back and reported. Every call to callback here is null-checked.
 */
package app.ads;

import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;
import tracking.AdLogger;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

public class QmSimpleAdListener
        implements AdRequestParam.ADLoadListener {
    public final MultiAdController owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;

    public QmSimpleAdListener(MultiAdController owner, String slotId, String requestId, AdLoadCallback callback) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
    }


    @Override
    public void onADLoaded(IMultiAdObject iMultiAdObject) {
        if (owner.timedOut) return;
        owner.timedOut = true;
        // The object is stored without a null check. getECPM is called on it only when
        // owner.enabled is true.
        owner.adObject = iMultiAdObject;
        // The floor applies only with bidding enabled and a positive eCPM. Otherwise the stored
        // ecpm is the price.
        if (owner.enabled && owner.adObject.getECPM() > 0) {
            int ecpm = owner.adObject.getECPM();
            if (ecpm < owner.ecpm) {
                // A rejection sets statusCode "100" before reporting, e.g. floor 500 with eCPM
                // 450. The slot stays marked as handled.
                owner.statusCode = "100";
                AdReporter.reportLoadFail("qm", slotId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), slotId, "-bidding-eCpm<后台设定", owner.logTag);
                if (callback != null) {
                    callback.onError("qm", slotId);
                }
                return;
            } else {
                owner.ecpm = ecpm;
            }
        }
        // Discounts by discount ten-thousandths, e.g. 400 with discount 2500 gives 300.
        owner.ecpm =
                (int) (owner.ecpm * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("qm", owner.ecpm, owner.discount, slotId, requestId);
        if (callback != null) {
            callback.onLoadSuccess("qm", slotId, owner.ecpm);
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (owner.timedOut) return;
        owner.timedOut = true;
        // The SDK's message string is the failure reason, and it is also appended to the log under
        // owner.logTag.
        AdReporter.reportLoadFail("qm", slotId, requestId, message);
        AdLogger.log(owner.logTag,
                LogUtil.newBuilder("qm-").append(slotId).append("-").append(message).toString());
        if (callback != null) {
            callback.onError("qm", slotId);
        }
    }
}
