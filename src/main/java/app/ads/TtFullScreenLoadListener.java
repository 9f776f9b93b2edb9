package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import core.AdLoadCallback;
import core.AdReporter;
import listener.InterstitialCallback;
import util.LogUtil;

/**
 * 穿山甲 AdLoadListener
 */
public class TtFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdLoadCallback listener;
    public final String slotId;
    public final String slotName;
    public final Context context;
    public final String scene;
    public final InterstitialCallback callback;
    public final GmBannerEntry slot;

    /**
     * Platform, price and discount come from the GmBannerEntry passed in.
     */
    public TtFullScreenLoadListener(GmBannerEntry adObject, String slotId, AdLoadCallback listener, String slotName, Context context, String scene, InterstitialCallback callback) {
        this.slot = adObject;
        this.slotId = slotId;
        this.listener = listener;
        this.slotName = slotName;
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }


    @Override
    public void onError(int i, String msg) {
        // timedOutMap lets only the first load or error per slotId through. The slotId must
        // already be in the map, since the lookup is unboxed.
        if (this.slot.timedOutMap.get(this.slotId)) {
            return;
        }
        this.slot.timedOutMap.put(this.slotId, true);
        // The caller is told before the error is logged and reported.
        this.listener.onError(this.slot.platform, this.slotId);
        LogUtil.logWithMessage(new StringBuilder().append(this.slot.platform).append("-").append(this.slotId).append("-").append(i).append("---"), msg, "Interstitial");
        AdReporter.reportLoadFail(this.slot.platform, this.slotId, this.slotName, i);
    }

    public void onFullScreenVideoCached() {
    }

    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }

    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (this.slot.timedOutMap.get(this.slotId)) {
            return;
        }
        this.slot.timedOutMap.put(this.slotId, true);
        this.slot.fullScreenAd = ad;
        // No bid check here: the preset price is only discounted. discount is in 1/10000. For
        // example, price 800 with rate 2500 gives 600.
        this.slot.ecpm = (int) (((double) this.slot.ecpm) * (((double) (10000 - this.slot.discount)) / 10000.0d));
        AdReporter.reportLoadSuccess(this.slot.platform, this.slot.ecpm, this.slot.discount, this.slotId, this.slotName);
        // Binding happens before onLoadSuccess, so the ad's callbacks are wired before the caller can
        // show it.
        this.slot.bindFullScreenAd(this.context, this.scene, this.slotName, ad, this.callback);
        this.listener.onLoadSuccess(this.slot.platform, this.slotId, this.slot.ecpm);
    }
}
