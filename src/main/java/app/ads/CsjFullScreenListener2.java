package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import listener.FullScreenAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;

/**
 * Loads a full-screen video for a GmBannerEntry and shows it at once on success. Reports use
 * slot.networkName as the network label.
 */
public class CsjFullScreenListener2 implements TTAdNative.FullScreenVideoAdListener {
    public final GmBannerEntry slot;
    public final String placementId;
    public final String requestId;
    public final AdLoadCallback errorCallback;
    public final Activity activity;
    public final String unitId;
    public final FullScreenAdCallback fullScreenCallback;

    public CsjFullScreenListener2(GmBannerEntry slot, String placementId, String requestId, AdLoadCallback errorCallback, Activity activity, String unitId, FullScreenAdCallback fullScreenCallback) {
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
        if (slot.loadedFlags.get(placementId)) {
            return;
        }
        slot.loadedFlags.put(placementId, true);
        AdReporter.reportLoadError(slot.networkName, placementId, requestId, code);
        AdLogger.log(slot.logTag, slot.networkName + code + "---" + message);
        errorCallback.onError(slot.networkName, placementId);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (slot.loadedFlags.get(placementId)) {
            return;
        }
        slot.loadedFlags.put(placementId, true);
        // There is no eCPM check here. The configured price is discounted directly: 1000 at
        // discountRate 2000 gives 800.
        slot.price = (int) ((10000 - slot.discountRate) / 10000d * slot.price);
        AdReporter.reportLoadSuccess(slot.networkName, slot.price, slot.discountRate, placementId, requestId);
        errorCallback.onLoad(slot.networkName, placementId, slot.price);
        // The load is reported to the caller before the ad is stored and shown.
        slot.fullScreenAd = ad;
        slot.showFullScreenAd(activity, requestId, unitId, ad, fullScreenCallback);
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }
}
