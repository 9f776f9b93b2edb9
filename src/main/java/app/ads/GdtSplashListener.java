/*
 * Forwards splash ad SDK callbacks for one slot to AdReporter, the load callback and an optional
 * SplashAdCallback. onADLoaded and onNoAD share owner.timedOutMap keyed by slotId. The first of
 * them to run marks the slot, and the other then returns. onADLoaded reads owner.splashAd, checks
 * it against owner.floorPrice and discounts it, then stores the price back. onADPresent and
 * onADClicked later report that stored price together with owner.slotId. Dismissal only notifies
 * the listener, and exposure and tick do nothing.
 */
package app.ads;

import android.content.Context;

import listener.SplashAdCallback;
import download.DownloadConfirmHelper;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;
import tracking.AdLogger;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通回调封装
 */
public class GdtSplashListener implements SplashADListener {

    public final MultiAdHolder owner;
    public final SplashAdCallback listener;
    public final String slotId;
    public final String requestId;

    public final AdLoadCallback callback;
    public final Context context;
    public final String appId;

    public GdtSplashListener(MultiAdHolder owner, SplashAdCallback listener, String slotId, String requestId,
                      AdLoadCallback callback, Context context, String appId) {
        this.owner = owner;
        this.listener = listener;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void onADDismissed() {
        // No report is made on dismissal. The listener is optional, so it is null-checked.
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        // The numeric error code goes to the report. The log line also carries the SDK error
        // message.
        AdReporter.reportLoadFail("gdt", slotId, requestId, adError.getErrorCode());
        AdLogger.log(owner.logTag,
                LogUtil.newBuilder("gdt-").append(slotId).append("-").append(adError.getErrorCode()).append("---")
                        .append(adError.getErrorMsg()).toString());
        if (callback != null) {
            callback.onError("gdt", slotId);
        }
    }

    /**
     * 广告加载成功的回调
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        if (owner.timedOutMap.get(slotId)) return;
        owner.timedOutMap.put(slotId, true);
        if (owner.splashAd == null) {
            AdReporter.reportLoadFail("gdt", slotId, requestId, "ad=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("gdt-"), slotId, "-ad=null", owner.logTag);
            if (callback != null) {
                callback.onError("gdt", slotId);
            }
            return;
        }
        if (owner.biddingEnabled) {
            // The slot was already marked in timedOutMap, so a rejected ad ends this load: a later
            // onNoAD for the slot returns early. The log line includes the rejected eCPM.
            if (owner.splashAd.getECPM() < owner.floorPrice) {
                AdReporter.reportLoadFail("gdt", slotId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(owner.logTag,
                        LogUtil.newBuilder("gdt-").append(slotId).append("-").append(owner.splashAd.getECPM())
                                .append("-bidding-eCpm<后台设定").toString());
                if (callback != null) {
                    callback.onError("gdt", slotId);
                }
                return;
            } else {
                // The accepted eCPM replaces the floor. For example, a floor of 800 with an eCPM
                // of 1200 sets floorPrice to 1200, which is then discounted.
                owner.floorPrice = owner.splashAd.getECPM();
            }
        }
        // Discounts by discount ten-thousandths, e.g. 1200 with discount 500 gives 1140. The
        // result is written back, so show and click report it.
        owner.floorPrice =
                (int) (owner.floorPrice * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("gdt", owner.floorPrice, owner.discount, slotId, requestId);
        // The download confirm listener is attached only to ads that passed the floor check, and
        // before onLoadSuccess.
        owner.splashAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        if (callback != null) {
            callback.onLoadSuccess("gdt", slotId, owner.floorPrice);
        }
    }

    @Override
    public void onADExposure() {}

    @Override
    public void onADPresent() {
        // owner.floorPrice here is whatever onADLoaded last wrote, i.e. the discounted price after
        // a successful load.
        AdReporter.reportShow(context, appId, "gdt", slotId, owner.floorPrice,
                owner.discount, owner.slotId, requestId);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onADClicked() {
        // Click reports the same stored price and ids as the show report.
        AdReporter.reportClick(context, appId, "gdt", slotId, owner.floorPrice,
                owner.discount, owner.slotId, requestId);
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }
}
