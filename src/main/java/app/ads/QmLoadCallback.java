/*
 * Turns one load result for a "qm" slot into either a price or an error, recorded on the shared
 * MultiAdController and sent to the AdLoadCallback. The controller's timedOut flag works as a
 * once-only guard: whichever of onADLoaded or onAdFailed runs first sets it, and any later call
 * does nothing. A loaded ad is stored on the controller and checked against the bidding floor when
 * bidding is enabled. It is then discounted, reported, and passed on with its final ecpm.
 */
package app.ads;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

/**
 * qm AD load callback
 */
public class QmLoadCallback implements AdRequestParam.ADLoadListener {
    public final AdLoadCallback adLoadCallback;
    public final MultiAdController parentHolder;
    public final String slotId;
    public final String slotName;

    public QmLoadCallback(MultiAdController multiAdController, String slotId, String slotName, AdLoadCallback adLoadCallback) {
        this.parentHolder = multiAdController;
        this.slotId = slotId;
        this.slotName = slotName;
        this.adLoadCallback = adLoadCallback;
    }

    public void onADLoaded(IMultiAdObject iMultiAdObject) {
        MultiAdController controller = this.parentHolder;
        // The guard closes before any check, so even a null ad or a below-floor bid ends further
        // handling.
        if (!controller.timedOut) {
            controller.timedOut = Boolean.valueOf(true);
            this.parentHolder.adObject = iMultiAdObject;
            // A null ad object counts as a failure and is reported with the reason AD=null.
            if (this.parentHolder.adObject == null) {
                AdReporter.reportLoadFail("qm", this.slotId, this.slotName, "AD=null");
                LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), this.slotId, "-AD=null", this.parentHolder.logTag);
                if (this.adLoadCallback != null) {
                    this.adLoadCallback.onError("qm", this.slotId);
                }
                return;
            }
            // The floor in ecpm is replaced only by a positive bid. Without bidding, or with eCPM
            // <= 0, the floor itself goes on to be discounted.
            if (this.parentHolder.enabled) {
                if (this.parentHolder.adObject.getECPM() > 0) {
                    int eCPM = this.parentHolder.adObject.getECPM();
                    if (eCPM < this.parentHolder.ecpm) {
                        // statusCode "100" is set only on this below-floor path.
                        this.parentHolder.statusCode = "100";
                        AdReporter.reportLoadFail("qm", this.slotId, this.slotName, "bidding-eCpm<后台设定");
                        LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), this.slotId, "-bidding-eCpm<后台设定", this.parentHolder.logTag);
                        // adLoadCallback is called here without a null check, so it must be set
                        // whenever a bid can be rejected.
                        this.adLoadCallback.onError("qm", this.slotId);
                        return;
                    }
                    // For example, floor 400 with a bid of 520 sets ecpm to 520, which the
                    // discount below then reduces.
                    this.parentHolder.ecpm = eCPM;
                }
            }
            // discount is in units of 1/10000. For example, ecpm 500 with discount 1000 gives
            // 500 * 0.9 = 450. The cast truncates toward zero.
            this.parentHolder.ecpm = (int) (this.parentHolder.ecpm * ((10000 - this.parentHolder.discount) / 10000.0d));
            AdReporter.reportLoadSuccess("qm", this.parentHolder.ecpm, this.parentHolder.discount, this.slotId, this.slotName);
            if (this.adLoadCallback != null) {
                this.adLoadCallback.onLoadSuccess("qm", this.slotId, this.parentHolder.ecpm);
            }
        }
    }

    public void onAdFailed(String error) {
        // Fails only if no earlier result closed the guard. The error text goes to both the
        // reporter and the log.
        if (!this.parentHolder.timedOut) {
            this.parentHolder.timedOut = Boolean.valueOf(true);
            AdReporter.reportLoadFail("qm", this.slotId, this.slotName, error);
            AdLogger.log(this.parentHolder.logTag, LogUtil.newBuilder("qm-").append(this.slotId).append("-").append(error).toString());
            if (this.adLoadCallback != null) {
                this.adLoadCallback.onError("qm", this.slotId);
            }
        }
    }
}
