/*
 * Receives one full-screen video load for a GmBannerEntry and resolves it at most once per
 * placementId through the entry's timedOutMap, which the entry's timeout handler shares. A load
 * error reports failure to errorCallback. A successful load discounts the entry's ecpm, reports
 * success and keeps the ad on the entry for showFullScreenAd. Cache callbacks do nothing.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import listener.FullScreenAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;

/**
 * Loads a full-screen video for a GmBannerEntry and keeps it for the loader's show. Reports use
 * slot.platform as the network label.
 */
public class CsjFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    /**
     * The entry whose ecpm, discount, platform, logTag and stored ad this listener reads and
     * writes.
     */
    public final GmBannerEntry slot;
    public final String placementId;
    public final String requestId;
    /**
     * Receives both outcomes despite its name: onError and onLoadSuccess.
     */
    public final AdLoadCallback errorCallback;
    public final Activity activity;
    public final String unitId;
    public final FullScreenAdCallback fullScreenCallback;

    public CsjFullScreenLoadListener(GmBannerEntry slot, String placementId, String requestId, AdLoadCallback errorCallback, Activity activity, String unitId, FullScreenAdCallback fullScreenCallback) {
        this.slot = slot;
        this.placementId = placementId;
        this.requestId = requestId;
        this.errorCallback = errorCallback;
        this.activity = activity;
        this.unitId = unitId;
        this.fullScreenCallback = fullScreenCallback;
    }

    @Override
    public void onError(int code, String message) {
        // The first of onError or onFullScreenVideoAdLoad wins for this placementId; the other is
        // ignored.
        if (slot.timedOutMap.get(placementId)) {
            return;
        }
        slot.timedOutMap.put(placementId, true);
        AdReporter.reportLoadFail(slot.platform, placementId, requestId, code);
        AdLogger.log(slot.logTag, slot.platform + code + "---" + message);
        errorCallback.onError(slot.platform, placementId);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (slot.timedOutMap.get(placementId)) {
            return;
        }
        // Marked before reporting, so a timeout that arrives later is dropped by the entry's
        // handler.
        slot.timedOutMap.put(placementId, true);
        // There is no eCPM check here. The configured price is discounted directly: 1000 at
        // discount 2000 gives 800.
        slot.ecpm = (int) ((10000 - slot.discount) / 10000d * slot.ecpm);
        AdReporter.reportLoadSuccess(slot.platform, slot.ecpm, slot.discount, placementId, requestId);
        errorCallback.onLoadSuccess(slot.platform, placementId, slot.ecpm);
        // The load is reported to the caller before the ad is stored.
        slot.fullScreenAd = ad;
    }

    /**
     * Cache events are ignored, so success is reported at load time, not once the video is cached.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }
}
