/*
 * Handles a kuaishou splash load result for one slotId. holder.loadedFlags lets only the first of
 * load or error take effect, and the slotId entry must exist because the Boolean is unboxed. On
 * success it applies the bidding floor, stores the ad and discounts the price. It then reports
 * success and builds holder.view with an interaction listener that reports show and click and
 * forwards events to the SplashAdCallback. Only after that does it call
 * AdLoadCallback.onLoadSuccess.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    public final KsAdController holder;
    public final String slotId, tag, scene;
    public final Context context;

    public final SplashAdCallback listener;
    public final AdLoadCallback callback;

    public KsSplashLoadListener(KsAdController holder, String slotId, String tag, AdLoadCallback callback, Context context, String scene, SplashAdCallback listener) {
        this.holder = holder;
        this.slotId = slotId;
        this.tag = tag;
        this.callback = callback;
        this.context = context;
        this.scene = scene;
        this.listener = listener;
    }


    @Override
    public void onRequestResult(int adNumber) {
        //加载广告个数回调
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        if (holder.loadedFlags.get(slotId)) {
            return;
        }
        holder.loadedFlags.put(slotId,true);

        //二价判断
        if (holder.bidding) {

            //二价对比
            if (ksSplashScreenAd.getECPM() < holder.ecpm) {
                AdReporter.reportLoadFail("ks", slotId, tag, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), slotId, "-bidding-eCpm<后台设定", holder.logTag);

                if (callback != null) {
                    callback.onError("ks",slotId);
                }
                return;
            }
            //二价后价值
            holder.ecpm = ksSplashScreenAd.getECPM();
        }

        // Stored only after the bid passes, so a rejected ad is never kept here.
        holder.splashAd = ksSplashScreenAd;

        //折扣后价值
       holder.ecpm = ((int) (((10000 - holder.discountRate) / 10000.0) * holder.ecpm));

        AdReporter.reportLoadSuccess("ks", holder.ecpm, holder.discountRate, slotId, tag);
        // The show and click reports read holder.ecpm when they fire and pass holder.posId as the
        // slot argument.
        holder.view = ksSplashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context,scene,"ks",slotId,holder.ecpm , holder.discountRate, holder.posId,tag);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtil.logWithMessage(LogUtil.newBuilder("ks-").append(slotId).append("-").append(code).append("---"), extra, "splash");
                if (listener != null) {
                    listener.onError("ks" + code, extra);
                }
            }

            @Override
            public void onAdShowStart() {
                AdReporter.reportShow(context,scene,"ks",slotId,holder.ecpm , holder.discountRate, holder.posId,tag);
                if (listener != null) {
                    listener.onShow();
                }
            }

            // Both a normal end and a skip close the ad through onClose.
            @Override
            public void onAdShowEnd() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onSkippedAd() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });


        // onLoadSuccess fires only after holder.view exists and gets the discounted price.
        if (callback != null) {
            callback.onLoadSuccess("ks", slotId, holder.ecpm);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (holder.loadedFlags.get(slotId)) {
            return;
        }
        holder.loadedFlags.put(slotId,true);


        AdReporter.reportLoadFail("ks", slotId, tag, code);
        LogUtil.logWithMessage(LogUtil.newBuilder("ks-").append(slotId).append("-").append(code).append("---"), msg, holder.logTag);

        if (callback != null) {
            callback.onError("ks", slotId);
        }
    }
}
