/*
 * Turns native ad events into load results, reports and view callbacks for one placement, keeping
 * its state in BeiziAdHolder. The load handler checks that an ad is present, applies the bidding
 * floor, discounts bidPrice and saves the view in config.adView; config.timedOut serves as a
 * once-only guard shared with the failure handler. Exposure and click reports then read that
 * bidPrice, and the listener receives the saved view for show, click and removal.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class BeiziNativeListener implements NativeAdListener {
    public final BeiziAdHolder config;
    public final Context context;
    public final String slotTag;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;
    public final listener.NativeAdListener adCallback;

    public BeiziNativeListener(BeiziAdHolder config, String placementId, String channelTag, AdLoadCallback callback, Context context, String slotTag, listener.NativeAdListener adCallback) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
        this.context = context;
        this.slotTag = slotTag;
        this.adCallback = adCallback;
    }

    /**
     * Passes the given view to removeAdView.
     */
    public void c(View view) {
        if (adCallback != null) {
            adCallback.removeAdView(view);
        }
    }

    // ad loaded
    public void e(View view) {
        // The load and failure handlers share this flag, so only the first of e or d is reported.
        if (config.timedOut) {
            return;
        }
        // Set before any check, so a null ad or a failed floor check still counts as the one
        // outcome.
        config.timedOut = true;

        NativeAd nativeAd = config.nativeAd;
        // The view argument is not checked; only a null config.nativeAd fails the load.
        if (nativeAd == null) {
            AdReporter.reportLoadFail("as", placementId, channelTag, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("as-"), placementId, "-" + "AD=null", config.adSlot);
            if (callback != null) {
                callback.onError("as", placementId);
            }
            return;
        }
        // With biddingEnabled set, the ad's eCPM must reach bidPrice and then replaces it.
        if (config.biddingEnabled) {
            // For example, an eCPM of 3000 against a bidPrice of 3500 is refused, while 4000
            // passes and becomes the new bidPrice.
            if (nativeAd.getECPM() < config.bidPrice) {
                AdReporter.reportLoadFail("as", placementId, channelTag, "bidding-eCpm<后台设定");
                AdLogger.log(config.adSlot, "as-" + placementId + "-" + config.nativeAd.getECPM() + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("as", placementId);
                }
                return;
            }
            config.bidPrice = config.nativeAd.getECPM();
        }
        int finalPrice;
        // Saved before pricing so b, f and a can hand the same view to the listener later.
        config.adView = view;
        // discount acts as a deduction in parts per 10000. With 1500 and a bidPrice of 4000,
        // 8500/10000*4000 gives 3400.
        finalPrice = (int) ((10000 - config.discount) / 10000.0 * config.bidPrice);
        config.bidPrice = finalPrice;
        // Both the success report and onLoadSuccess carry the discounted bidPrice.
        AdReporter.reportLoadSuccess("as", config.bidPrice, config.discount, placementId, channelTag);
        if (callback != null) {
            callback.onLoadSuccess("as", placementId, config.bidPrice);
        }
    }

    // ad failed with the given reason code
    public void d(int reason) {
        if (config.timedOut) {
            return;
        }
        config.timedOut = true;
        // The numeric reason is logged and reported as given.
        AdLogger.log(config.adSlot, "as-" + placementId + "-" + reason);
        AdReporter.reportLoadFail("as", placementId, channelTag, reason);
        if (callback != null) {
            callback.onError("as", placementId);
        }
    }

    public void b() {
        if (adCallback != null) {
            // Uses config.adView, which e sets only after its null and floor checks pass.
            adCallback.removeAdView(config.adView);
        }
    }

    // ad exposed
    public void f() {
        // bidPrice here is the discounted value once e has succeeded.
        AdReporter.reportShow(context, slotTag, "as", placementId, config.bidPrice, config.discount, "", channelTag);
        if (adCallback != null) {
            adCallback.onShow(config.adView);
        }
    }

    // ad clicked
    public void a() {
        AdReporter.reportClick(context, slotTag, "as", placementId, config.bidPrice, config.discount, "", channelTag);
        if (adCallback != null) {
            adCallback.onClick(config.adView);
        }
    }
}
