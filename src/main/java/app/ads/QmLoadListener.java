/*
 * Handles the outcome of one ad load request: a failure or a loaded ad object, whichever arrives
 * first while config.timedOut is still clear. A loaded object is stored in MultiAdController and
 * optionally checked against the preset ecpm. The discounted price is then written back to
 * config.ecpm and passed to the callback.
 */
package app.ads;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;

import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class QmLoadListener implements AdRequestParam.ADLoadListener {
    public final MultiAdController config;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;

    public QmLoadListener(MultiAdController config, String placementId, String channelTag, AdLoadCallback callback) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
    }

    @Override
    public void onAdFailed(String error) {
        if (config.timedOut) {
            return;
        }
        // Set before reporting, so a later onADLoaded is ignored.
        config.timedOut = true;
        AdReporter.reportLoadFail("qm", placementId, channelTag, error);
        // The error string is reported and logged as given.
        AdLogger.log(config.logTag, "qm-" + placementId + "-" + error);
        if (callback != null) {
            callback.onError("qm", placementId);
        }
    }

    @Override
    public void onADLoaded(IMultiAdObject adObject) {
        if (config.timedOut) {
            return;
        }
        config.timedOut = true;
        // Stored before the null check, so the controller holds whatever the SDK delivered, even
        // null.
        config.adObject = adObject;
        if (adObject == null) {
            AdReporter.reportLoadFail("qm", placementId, channelTag, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), placementId, "-" + "AD=null", config.logTag);
            if (callback != null) {
                callback.onError("qm", placementId);
            }
            return;
        }
        // The floor check runs only when enabled and the ad reports a positive eCPM. With a zero
        // eCPM the preset ecpm becomes the base.
        if (config.enabled && adObject.getECPM() > 0) {
            if (config.adObject.getECPM() < config.ecpm) {
                // Only this floor rejection sets statusCode, to "100".
                config.statusCode = "100";
                AdReporter.reportLoadFail("qm", placementId, channelTag, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("qm-"), placementId, "-" + "bidding-eCpm<后台设定", config.logTag);
                if (callback != null) {
                    callback.onError("qm", placementId);
                }
                return;
            } else {
                // An ad eCPM of 6000 over a preset 5000 replaces it; 4000 would have been refused
                // above.
                config.ecpm = config.adObject.getECPM();
            }
        }
        // discount acts as a deduction in parts per 10000. With 200 and an ecpm of 5000,
        // 9800/10000*5000 gives 4900.
        int finalPrice = (int) ((10000 - config.discount) / 10000.0 * config.ecpm);
        config.ecpm = finalPrice;
        AdReporter.reportLoadSuccess("qm", config.ecpm, config.discount, placementId, channelTag);
        if (callback != null) {
            callback.onLoadSuccess("qm", placementId, config.ecpm);
        }
    }
}
