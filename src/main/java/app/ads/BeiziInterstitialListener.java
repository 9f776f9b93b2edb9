/*
 * Turns the interstitial SDK's callbacks for one ad slot into the app's reporting and callback
 * calls. The two load outcomes, d() and c(), share holder.timedOut as a settled flag. The first to
 * run either reports a failure and calls callback.onError, or turns holder.bidPrice into a
 * discounted price and calls callback.onLoadSuccess. Show, click and close are passed to the
 * optional InterstitialCallback, and show and click are also reported. Because d() rewrites
 * holder.bidPrice, later show and click reports send the price computed at load.
 */
package app.ads;

import android.content.Context;

import com.beizi.fusion.InterstitialAdListener;

import core.AdLoadCallback;
import core.AdReporter;
import listener.InterstitialCallback;
import tracking.AdLogger;
import util.LogUtil;

public class BeiziInterstitialListener implements InterstitialAdListener {
    public final AdLoadCallback callback;
    public final InterstitialCallback listener;
    public final String slotId, adKey;
    public final BeiziAdHolder holder;
    public final Context context;
    public final String adCode;

    public BeiziInterstitialListener(BeiziAdHolder holder, String adKey, String slotId, AdLoadCallback callback, Context context, String adCode, InterstitialCallback listener) {
        this.holder = holder;
        this.adKey = adKey;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.adCode = adCode;
        this.listener = listener;
    }

    // Closed
    @Override
    public void b() {
        // Close is only forwarded; unlike show and click, it sends no report.
        if (listener != null) listener.onClose();
    }

    // Shown
    @Override
    public void e() {
        // Show and click report the discounted bidPrice, discount, and an empty position id.
        AdReporter.reportShow(context, adCode, "as", adKey, holder.bidPrice, holder.discount, "", slotId) ;
        if (listener != null) listener.onShow();
    }

    // Clicked
    @Override
    public void a() {
        AdReporter.reportClick(context, adCode, "as", adKey, holder.bidPrice, holder.discount, "", slotId) ;
        if (listener != null) listener.onClick();
    }

    // Loaded
    @Override
    public void d() {
        // Whichever of d() and c() runs first sets the flag, and the other then returns at once,
        // so callback hears one outcome. Any other code holding this holder that sets the flag
        // first also silences both.
        if(holder.timedOut) return; holder.timedOut = true;
        // A load callback with no ad object counts as a failure, and no price is computed.
        if (holder.interstitialAd == null) {
            AdReporter.reportLoadFail("as", adKey, slotId, "AD=null");
            LogUtil.appendAndLog(LogUtil.newBuilder("as-"), adKey, "-AD=null", holder.adSlot);
            if (callback != null) callback.onError("as", adKey);
            return;
        }

        if (holder.biddingEnabled) {
            // When holder.biddingEnabled is set, holder.bidPrice is the floor. A lower SDK price rejects
            // the ad; otherwise the SDK price replaces the floor.
            if (holder.interstitialAd.getECPM() < holder.bidPrice) {
                AdReporter.reportLoadFail("as", adKey, slotId, "bidding-eCpm<后台设定");
                AdLogger.log(holder.adSlot, LogUtil.newBuilder("as-").append(adKey).append("-").append(holder.interstitialAd.getECPM()).append("-bidding-eCpm<后台设定").toString());
                if (callback != null) callback.onError("as", adKey);
                return;
            }
            holder.bidPrice = holder.interstitialAd.getECPM();
        }

        // holder.discount serves as the discount rate, in units of 1/10000. Example: bidPrice 800
        // with discount 500 gives 800 × 0.95 = 760.
        holder.bidPrice = (int) (holder.bidPrice * ((10000 - holder.discount) / 10000.0));
        AdReporter.reportLoadSuccess("as", holder.bidPrice, holder.discount, adKey, slotId);

        // The price passed on is the discounted one; for example, SDK price 1000 with discount
        // 2000 gives 800.
        if (callback != null) callback.onLoadSuccess("as", adKey, holder.bidPrice);
    }

    // Failed to load with the given error code
    @Override
    public void c(int i) {
        if(holder.timedOut) return; holder.timedOut = true;
        // The numeric SDK error code is both logged and sent as the failure reason.
        AdLogger.log(holder.adSlot, LogUtil.newBuilder("as-").append(adKey).append("-").append(i).toString());
        AdReporter.reportLoadFail("as", adKey, slotId, i);
        if (callback != null) callback.onError("as", adKey);
    }
}
