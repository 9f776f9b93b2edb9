/*
 * Handles TTAdNative template-ad load results for one banner request. Both callbacks use this
 * posId's entry in the adapter's timedOutMap, so only the first outcome acts. A non-empty load
 * discounts the eCPM and reports it, then gives the first ad and the load listener to the adapter
 * to bind before rendering.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import tracking.AdLogger;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;

import java.util.List;

/**
 * 穿山甲模板广告加载回调监听
 */
public class TtNativeExpressListener implements TTAdNative.NativeExpressAdListener {
    public final GmBannerEntry adapter;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final Activity activity;
    public final String sourceId;
    public final AdListener bannerCallback;

    public TtNativeExpressListener(GmBannerEntry adapter, String posId, String requestId, AdLoadCallback loadListener,
                                    Activity activity, String sourceId, AdListener bannerCallback) {
        this.adapter = adapter;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.activity = activity;
        this.sourceId = sourceId;
        this.bannerCallback = bannerCallback;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // 判断是否超时
        if (adapter.timedOutMap.get(posId)) {
            return;
        }
        if (list == null || list.size() == 0) {
            // A null or empty list goes to onError with code 0 before the entry is set, so
            // onError's own check passes and it marks and reports the failure.
            onError(0, "size=0");
            return;
        }
        adapter.timedOutMap.put(posId, true);

        // 调整eCpm
        int currentEcpm = adapter.ecpm;
        int discount = adapter.discount;
        // discount is in parts per ten thousand and the result is truncated: 600 with discount 100
        // gives 594.
        int adjustedEcpm = (int) (currentEcpm * ((10000.0 - discount) / 10000.0));
        adapter.ecpm = adjustedEcpm;

        AdReporter.reportLoadSuccess(adapter.platform, adapter.ecpm, adapter.discount, posId, requestId);

        // 绑定广告
        adapter.bindAd(activity, list.get(0), requestId, sourceId, bannerCallback, loadListener);
        // render runs after bindAd has received the ad and the load listener; this method makes no
        // load success call itself.
        list.get(0).render();
    }

    @Override
    public void onError(int i, String s) {
        // 判断是否超时
        if (adapter.timedOutMap.get(posId)) {
            return;
        }
        adapter.timedOutMap.put(posId, true);

        AdReporter.reportLoadFail(adapter.platform, posId, requestId, i);
        AdLogger.log("banner", adapter.platform + i + "---" + s);
        loadListener.onError(adapter.platform, posId);
    }
}
