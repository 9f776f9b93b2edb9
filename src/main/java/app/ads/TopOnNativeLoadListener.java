/*
 * Handles a TopOn native load result. On load it takes the NativeAd from holder.nativeAd and, when
 * bidding, converts the bid price and checks it against the floor in holder.ecpm. It then reports
 * success, discounts the price and wires impression, click and close events. Last, it builds and
 * prepares holder.nativeAdView and calls AdLoadCallback.onLoadSuccess. Every failure path reports
 * a load failure and calls callback.onError.
 */
package app.ads;

import android.content.Context;

import listener.NativeAdListener;
import tracking.AdLogger;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

/**
 * Load listener for a TopOn native slot. holder.done lets only the first of loaded or fail take
 * effect. In this class holder.ecpm carries the price and holder.discount the discount rate
 * in 1/10000 units.
 */
public class TopOnNativeLoadListener implements ATNativeNetworkListener {

    public final AdSlotHolder holder;
    public final Context context;
    public final String slotId, scene, tag;
    public final AdLoadCallback callback;
    /**
     * Optional: every use below is null-checked.
     */
    public final NativeAdListener listener;

    public TopOnNativeLoadListener(AdSlotHolder holder, String slotId, String tag, AdLoadCallback callback, NativeAdListener listener, Context context, String scene) {
        this.holder = holder;
        this.slotId = slotId;
        this.tag = tag;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.scene = scene;
    }

    @Override
    public void onNativeAdLoaded() {
        if (holder.done) {
            return;
        }
        // Set before the null check, so a null ad still ends the race and a later fail callback is
        // ignored.
        holder.done =true;

        // The loader in holder.nativeAd must be set before this callback; a null ad fails with
        // nativeAd=null.
        NativeAd nativeAd = holder.nativeAd.getNativeAd();

        if (nativeAd == null) {
            // Logs use holder.slotId as the log tag, while reports use this listener's slotId.
            LogUtil.appendAndLog(LogUtil.newBuilder("tk-"), slotId, "-nativeAd=null", holder.slotId);
            AdReporter.reportLoadFail("tk", slotId, tag, "nativeAd=null");
            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }
        // The price check runs only when holder.bidding is set and ad info is present. Otherwise
        // the stored holder.ecpm is used unchanged as the price.
        if (holder.bidding && nativeAd.getAdInfo() != null) {
            ATAdInfo adInfo = nativeAd.getAdInfo();

            // The SDK price is scaled by 100 and truncated, e.g. 2.0 becomes 200.
            int ecpm = (int) (adInfo.getEcpm() * 100.0);
            //判断币种正确性
            switch (adInfo.getCurrency()) {
                // USD prices are multiplied by 7, so 2.0 USD gives 1400; CNY is kept as is.
                case "USD":
                    ecpm*=7;
                    break;
                case "CNY":
                    break;
                // Any other currency fails the load, and the report carries the currency string.
                default:
                    AdReporter.reportLoadFail("tk", slotId, tag, LogUtil.newBuilder("货币单位不支持-").append(adInfo.getCurrency()).toString());
                    AdLogger.log(holder.slotId, LogUtil.newBuilder("tk-").append(slotId).append("-货币单位不支持-").append(adInfo.getCurrency()).toString());
                    if (callback != null) {
                        callback.onError("tk", slotId);
                    }
                    return;
            }
            //正确性
            if (ecpm < holder.ecpm) {
                AdReporter.reportLoadFail("tk", slotId, tag, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("tk-"), slotId, "-bidding-eCpm<后台设定", holder.slotId);
                if (callback != null) {
                    callback.onError("tk", slotId);
                }
                return;
            }
            //二价后价值
            holder.ecpm =  ecpm;
        }

        // The success report gets the undiscounted price. The next line overwrites it, e.g. 8638
        // with discount 2500 gives 6478.
        AdReporter.reportLoadSuccess("tk", holder.ecpm, holder.discount, slotId, tag);
        //折扣后价值
        holder.ecpm =  ((int)(((10000-holder.discount)/10000d)*holder.ecpm));

        // Impression and click reports read holder.ecpm when they fire, so they see the
        // discounted price.
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onShow(atNativeAdView);
                }
                // Passes holder.appId as the slot argument of the report.
                AdReporter.reportShow(context,scene,"tk",slotId,holder.ecpm , holder.discount, holder.appId,tag);

            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onClick(atNativeAdView);
                }
                AdReporter.reportClick(context,scene,"tk",slotId,holder.ecpm , holder.discount, holder.appId,tag);

            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                // The close button only asks the NativeAdListener to remove the view; no report is
                // sent.
                if (listener != null) {
                    listener.removeAdView(atNativeAdView);
                }
            }
        });

        // holder.nativeAdView is built, rendered and prepared before onLoadSuccess is called.
        holder.nativeAdView = new ATNativeAdView(context);
        nativeAd.renderAdContainer(holder.nativeAdView, null);
        nativeAd.prepare(holder.nativeAdView, null);

        if (callback != null) {
            callback.onLoadSuccess("tk", slotId, holder.ecpm );
        }
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        if (holder.done == true) {
            return;
        }
        holder.done = true;
        // Failures are logged with code and description under holder.slotId, and only the code is
        // reported.
        AdLogger.log(holder.slotId, LogUtil.newBuilder("tk-").append(slotId).append("-").append(adError.getCode()).append("-").append(adError.getDesc()).toString());
        AdReporter.reportLoadFail("tk", slotId, tag, adError.getCode());
        if (callback != null) {
            callback.onError("tk", slotId);
        }
    }
}
