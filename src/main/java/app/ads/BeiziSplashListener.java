/*
 * Forwards the load, show, click, close and failure events of one splash ad to AdReporter, the
 * load callback and an optional SplashAdCallback. The load and failure paths share owner.timedOut.
 * Whichever runs first sets it and reports, and the other then returns early. The load path sets
 * owner.bidPrice from the ad's eCPM, discounts it and writes it back. Show and click read that
 * stored value later, so they report the discounted price once a load has succeeded.
 */
package app.ads;

import android.content.Context;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;
import tracking.AdLogger;

import com.beizi.fusion.AdListener;

public class BeiziSplashListener implements AdListener {
    public final BeiziAdHolder owner;
    public final String slotId;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String appId;
    public final SplashAdCallback splashListener;

    public BeiziSplashListener(BeiziAdHolder owner, String slotId, String requestId,
            AdLoadCallback callback, Context context, String appId,
            SplashAdCallback splashListener) {
        this.owner = owner;
        this.slotId = slotId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.splashListener = splashListener;
    }

    /** Ad loaded: checks the bid price and reports the result. */
    @Override
    public void d() {
        // Despite its name, this flag is set on success as well as on failure, so a failure that
        // arrives after a load is ignored.
        if (owner.timedOut) return;
        owner.timedOut = true;
        // The ad object is read from owner, not passed in, so it must be stored there before the
        // SDK calls back. When it is missing, the failure reason is "AD=null".
        if (owner.splashAd == null) {
            AdReporter.reportLoadFail("as", slotId, requestId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("as-"), slotId, "-AD=null", owner.adSlot);
            if (callback != null) {
                callback.onError("as", slotId);
            }
            return;
        }
        // When biddingEnabled, an eCPM below bidPrice rejects the ad and is logged with the offered value.
        // Otherwise that eCPM becomes the price.
        if (owner.biddingEnabled) {
            if (owner.splashAd.getECPM() < owner.bidPrice) {
                AdReporter.reportLoadFail("as", slotId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(owner.adSlot,
                        LogUtil.newBuilder("as-").append(slotId).append("-").append(owner.splashAd.getECPM())
                                .append("-bidding-eCpm<后台设定").toString());
                if (callback != null) {
                    callback.onError("as", slotId);
                }
                return;
            } else {
                // The accepted eCPM replaces the floor. For example, a floor of 1500 with an eCPM
                // of 2000 gives bidPrice 2000 before the discount.
                owner.bidPrice = owner.splashAd.getECPM();
            }
        }
        // Discounts by discount ten-thousandths, e.g. 2000 with discount 100 gives 1980. Show and
        // click later report this value.
        owner.bidPrice =
                (int) (owner.bidPrice * ((10000 - owner.discount) / 10000.0D));
        AdReporter.reportLoadSuccess("as", owner.bidPrice, owner.discount, slotId, requestId);
        if (callback != null) {
            callback.onLoadSuccess("as", slotId, owner.bidPrice);
        }
    }

    /** Ad shown. */
    @Override
    public void e() {
        // An empty string is passed in the argument where GdtSplashListener passes owner.slotId.
        AdReporter.reportShow(context, appId, "as", slotId, owner.bidPrice,
                owner.discount, "", requestId);
        if (splashListener != null) {
            splashListener.onShow();
        }
    }

    /** Ad clicked. */
    @Override
    public void a() {
        AdReporter.reportClick(context, appId, "as", slotId, owner.bidPrice,
                owner.discount, "", requestId);
        if (splashListener != null) {
            splashListener.onClick();
        }
    }

    /** Ad closed. */
    @Override
    public void b() {
        // Closing sends no report. It only notifies the listener, if one is set.
        if (splashListener != null) {
            splashListener.onClose();
        }
    }

    /** Ad failed to load. */
    @Override
    public void c(int errorCode) {
        // Same first-wins guard as the load path. A failure after a success, or a second failure,
        // does nothing.
        if (owner.timedOut) return;
        owner.timedOut = true;
        // The error code is appended as a number, e.g. slot "a1" with code 4001 logs "as-a1-4001".
        AdLogger.log(owner.adSlot,
                LogUtil.newBuilder("as-").append(slotId).append("-").append(errorCode).toString());
        AdReporter.reportLoadFail("as", slotId, requestId, errorCode);
        if (callback != null) {
            callback.onError("as", slotId);
        }
    }

    @Override
    public void f(long time) {

    }
}
