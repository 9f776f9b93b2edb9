/*
 * Handles one native express ad load whose state lives in a GmBannerEntry, keyed by ad key in its
 * timedOutMap. An error or an empty list marks the key settled, logs it and calls
 * callback.onError. A non-empty list has the entry bind the first ad's listeners, then starts
 * rendering and stores the ad and its view on the entry. On success the key's flag is not set
 * here, and callback is passed on to bindExpressListener.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import core.AdLoadCallback;
import core.AdReporter;
import listener.NativeAdListener;
import tracking.AdLogger;
import util.LogUtil;

import java.util.List;

public class TtNativeExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final AdLoadCallback callback;
    public final NativeAdListener listener2;
    public final String slotId, adKey;
    public final GmBannerEntry csjAdData;
    public final Context context;
    public final String adCode;

    public TtNativeExpressAdListener(GmBannerEntry csjAdData, String adKey, String slotId, AdLoadCallback callback, Context context, String adCode, NativeAdListener listener) {
        this.csjAdData = csjAdData;
        this.adKey = adKey;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.adCode = adCode;
        this.listener2 = listener;
    }

    @Override
    public void onError(int code, String message) {
        // The key must already be in timedOutMap, because the Boolean is unboxed; a true value
        // means the request was already settled.
        if (csjAdData.timedOutMap.get(adKey)) return;
        csjAdData.timedOutMap.put(adKey, true);
        // The platform name comes from the entry, so reports and callbacks use whatever platform
        // code it holds.
        AdReporter.reportLoadFail(csjAdData.platform, adKey, slotId, code);
        AdLogger.log(csjAdData.logTag, csjAdData.platform + code + "---" + message);
        callback.onError(csjAdData.platform, adKey);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (csjAdData.timedOutMap.get(adKey)) return;
        if (ads == null || ads.size() == 0) {
            LogUtil.appendAndLog(new StringBuilder(), csjAdData.platform, "---list.size()=0", csjAdData.logTag);
            csjAdData.timedOutMap.put(adKey, true);
            callback.onError(csjAdData.platform, adKey);
            return;
        }

            // Only the first ad is used. Its listeners are bound before render() is called.
            csjAdData.bindExpressListener(context, slotId, adCode, ads.get(0),
                    callback, listener2);
            ads.get(0).render();
            ads.get(0).getExpressAdView().setTag("0");
            csjAdData.adView = ads.get(0).getExpressAdView();
            csjAdData.expressAd = ads.get(0);
    }
}
