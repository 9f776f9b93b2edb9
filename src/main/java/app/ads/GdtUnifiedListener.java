/*
 * Handles native ad load results for one slot. It takes the first ad from the returned list and,
 * when bidding is on, checks it against owner.floorPrice. It then discounts and stores the price
 * and attaches an event listener that reports exposure and clicks. onADLoaded and onNoAD share
 * owner.timedOutMap keyed by slotId, so only the first of them reports. The exposure and click
 * handlers read owner.floorPrice when they fire, so they report the price owner holds at that
 * moment.
 */
package app.ads;

import android.content.Context;

import listener.AdInteractionListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;
import tracking.AdLogger;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtUnifiedListener implements NativeADUnifiedListener {
    public final MultiAdHolder owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String appId;
    public final AdInteractionListener adListener;

    public GdtUnifiedListener(MultiAdHolder owner,
            String slotId,
            String requestId,
            AdLoadCallback callback,
            Context context,
            String appId,
            AdInteractionListener adListener) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.adListener = adListener;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        // A null or empty list stores null, which leads to the "ad=null" failure below. Any ads
        // after index 0 are ignored.
        owner.nativeAdData = list == null || list.size() == 0 ? null : list.get(0);
        if (owner.nativeAdData == null) {
            AdReporter.reportLoadFail("gdt", slotId, requestId, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), slotId, "-ad=null", owner.logTag);
            if (callback != null) {
                callback.onError("gdt", slotId);
            }
            return;
        }
        if (owner.biddingEnabled) {
            // On rejection the log line carries only the reason text, not the eCPM. The slot stays
            // marked, so this load ends here.
            if (owner.nativeAdData.getECPM() < owner.floorPrice) {
                AdReporter.reportLoadFail("gdt", slotId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), slotId, "-bidding-eCpm<后台设定", owner.logTag);
                if (callback != null) {
                    callback.onError("gdt", slotId);
                }
                return;
            } else {
                // The accepted eCPM replaces the floor before the discount, e.g. floor 300 with
                // eCPM 500 gives 500.
                owner.floorPrice = owner.nativeAdData.getECPM();
            }
        }
        // Discounts by discount ten-thousandths, e.g. 500 with discount 200 gives (int)(500 ×
        // 0.98) = 490. The cast truncates, so 333 with 100 gives 329. The result is written back,
        // so the bid report and onLoadSuccess carry the discounted price.
        owner.floorPrice =
                (int) (owner.floorPrice * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("gdt", owner.floorPrice, owner.discount, slotId, requestId);
        // The listener is attached after the bid report and before onLoadSuccess. Its handlers
        // call adListener without a null check, so adListener must be non-null by the time the ad
        // is exposed or clicked.
        owner.nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdReporter.reportShow(context, appId, "gdt", slotId, owner.floorPrice,
                        owner.discount, owner.slotId, requestId);
                adListener.onShow();
            }

            @Override
            public void onADClicked() {
                AdReporter.reportClick(context, appId, "gdt", slotId, owner.floorPrice,
                        owner.discount, owner.slotId, requestId);
                adListener.onClick();
            }

            // Ad errors and status changes after load are ignored.
            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        if (callback != null) {
            callback.onLoadSuccess("gdt", slotId, owner.floorPrice);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        AdReporter.reportLoadFail("gdt", slotId, requestId, error.getErrorCode());
        // The log text joins slotId and the error code with no separator, e.g. slot "77" with code
        // 5004 gives "gdt-775004---" followed by the message.
        AdLogger.log(owner.logTag,
                LogUtil.newBuilder("gdt-").append(slotId).append(error.getErrorCode()).append("---")
                        .append(error.getErrorMsg()).toString());
        if (callback != null) {
            callback.onError("gdt", slotId);
        }
    }
}
