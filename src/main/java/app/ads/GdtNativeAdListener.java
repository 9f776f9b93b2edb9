/*
 * Handles the callbacks of one GDT native express request for posId, settling the load once
 * through adHolder.timedOutMap and then forwarding exposure, click and close events. A load goes
 * through onADLoaded, which renders the first view, and then onRenderSuccess or onRenderFail;
 * onNoAD ends it early. The first of onNoAD, onRenderFail and onRenderSuccess to run sets the
 * posId flag, so later results are dropped. On success the view and the discounted price are
 * stored on the holder, and the click and exposure reports read them back.
 */
package app.ads;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import tracking.AdLogger;
import listener.NativeAdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import java.util.List;

public class GdtNativeAdListener implements NativeExpressAD.NativeExpressADListener {
    public final MultiAdHolder adHolder;
    public final String posId;
    public final AdLoadCallback loadCallback;
    public final String requestId;
    public final Context context;
    public final String appId;
    public final NativeAdListener adListener;

    public GdtNativeAdListener(MultiAdHolder adHolder, String posId, AdLoadCallback loadCallback, String requestId, Context context, String appId, NativeAdListener adListener) {
        this.adHolder = adHolder;
        this.posId = posId;
        this.loadCallback = loadCallback;
        this.requestId = requestId;
        this.context = context;
        this.appId = appId;
        this.adListener = adListener;
    }

    @Override
    public void onNoAD(AdError error) {
        // The Boolean for posId is unboxed here, so timedOutMap needs an entry for posId before
        // any callback arrives.
        if (adHolder.timedOutMap.get(posId)) {
            return;
        }
        adHolder.timedOutMap.put(posId, true);
        AdReporter.reportLoadFail("gdt", posId, requestId, error.getErrorCode());
        AdLogger.log("NativeExpress", "gdt" + "-" + posId + error.getErrorCode() + "---" + error.getErrorMsg());
        loadCallback.onError("gdt", posId);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (adHolder.timedOutMap.get(posId)) {
            return;
        }
        // An empty result calls onError without setting the timedOutMap flag, unlike the other
        // failure paths.
        if (list == null || list.size() == 0) {
            AdLogger.log(adHolder.logTag, "gdt" + "---list.size()=0");
            loadCallback.onError("gdt", posId);
            return;
        }
        // Only the first view is rendered; its outcome arrives in onRenderFail or onRenderSuccess.
        list.get(0).render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (adHolder.timedOutMap.get(posId)) {
            return;
        }
        adHolder.timedOutMap.put(posId, true);
        AdReporter.reportLoadFail("gdt", posId, requestId, "renderFail");
        LogUtil.appendAndLog(new StringBuilder().append("gdt-"), posId, "---renderFail", "NativeExpress");
        loadCallback.onError("gdt", posId);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (adHolder.timedOutMap.get(posId)) {
            return;
        }
        adHolder.timedOutMap.put(posId, true);
        adHolder.nativeExpressView = nativeExpressADView;

        if (adHolder.nativeExpressView == null) {
            AdReporter.reportLoadFail("gdt", posId, requestId, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), posId, "-ad=null", adHolder.logTag);
            if (loadCallback != null) {
                loadCallback.onError("gdt", posId);
            }
            return;
        }
        // With bidding on, floorPrice holds the backend floor on entry and is replaced by the
        // view's eCPM when that meets it. For example, floor 300 and eCPM 450 leaves 450, while
        // eCPM 200 fails the load.
        if (adHolder.biddingEnabled) {
            //竞价开始的是否判断最低价格
            if (adHolder.nativeExpressView.getECPM() < adHolder.floorPrice) {
                AdReporter.reportLoadFail("gdt", posId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), posId, "-bidding-eCpm<后台设定", adHolder.logTag);
                if (loadCallback != null) {
                    loadCallback.onError("gdt", posId);
                }
                return;
            }
            adHolder.floorPrice = adHolder.nativeExpressView.getECPM();
        }
        adHolder.nativeExpressView.setTag("0");
        // This keeps (10000 - discount)/10000 of the price. For example, 500 with discount 100
        // gives 495; the cast truncates.
        adHolder.floorPrice = (int) (adHolder.floorPrice * ((10000 - adHolder.discount) / 10000.0));
        // Both the success report and loadCallback receive the discounted floorPrice.
        AdReporter.reportLoadSuccess("gdt", adHolder.floorPrice, adHolder.discount, posId, requestId);
        if (loadCallback != null) {
            loadCallback.onLoadSuccess("gdt", posId, adHolder.floorPrice);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Click and exposure reports use the discounted floorPrice stored by onRenderSuccess.
        AdReporter.reportClick(context, appId, "gdt", posId, adHolder.floorPrice, adHolder.discount, adHolder.slotId, requestId);
        adListener.onClick(nativeExpressADView);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        AdReporter.reportShow(context, appId, "gdt", posId, adHolder.floorPrice, adHolder.discount, adHolder.slotId, requestId);
        adListener.onShow(nativeExpressADView);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The view is removed from the listener before it is destroyed.
        adListener.removeAdView(nativeExpressADView);
        nativeExpressADView.destroy();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
}
