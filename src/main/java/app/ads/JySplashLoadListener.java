/*
 * Handles the result of a jy splash load request. It rejects a null ad or, in bidding mode, a bid
 * under the floor in holder.ecpm. Otherwise it stores the ad, attaches show, click and close
 * forwarding, reports success and hands the discounted price to the AdLoadCallback. Errors and
 * rejections report a load failure and call callback.onError. The holder is shared state, and its
 * ecpm is overwritten twice on success.
 */
package app.ads;

import android.content.Context;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JySplash;

/**
 * Splash load listener for the jy SDK. holder.loaded lets only the first of onError or
 * onSplashAdLoad take effect.
 */
public class JySplashLoadListener implements JyAdNative.SplashAdLoadListener {

    public final JyNativeAdHolder holder;
    public final Context context;
    public final String slotId, tag, scene;
    public final AdLoadCallback callback;
    public final SplashAdCallback listener;

    public JySplashLoadListener(JyNativeAdHolder holder, String slotId, String tag, AdLoadCallback callback, SplashAdCallback listener, Context context, String scene) {
        this.holder = holder;
        this.slotId = slotId;
        this.tag = tag;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.scene = scene;
    }


    @Override
    public void onError(int what, String errorResponse) {
        if (holder.loaded == true) {
            return;
        }
        // state is set to 2 only on this error path; the load path leaves it unchanged.
        holder.state = 2;
        LogUtil.logWithMessage(LogUtil.newBuilder("jy-").append(slotId).append("-").append(what).append("-"), errorResponse, "splash");
        holder.loaded = true;
        AdReporter.reportLoadFail("jy", slotId, tag, what);

        if (callback != null) {
            callback.onError("jy", slotId);
        }
    }

    @Override
    public void onSplashAdLoad(JySplash splashAD) {
        if (holder.loaded == true) {
            return;
        }

        // Set before the null and price checks, so a rejected ad still ends the race and a later
        // error is ignored.
        holder.loaded = true;

        if (splashAD == null) {
            AdReporter.reportLoadFail("jy", slotId, tag, "AD=null");

            LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), slotId, "-AD=null", holder.logTag);
            if (callback != null) {
                callback.onError("jy", slotId);
            }
            return;
        }

        // Stored before the bidding check, so splashAd stays set even when the bid is rejected
        // below.
        holder.splashAd = splashAD;

        if (holder.bidding) {
            //二价对比
            int ecpm = splashAD.getEcpm();
            // The stored holder.ecpm acts as the floor: with a floor of 2000, a bid of 1800 fails
            // and a bid of 2500 replaces the floor as the price.
            if (ecpm < holder.ecpm) {
                AdReporter.reportLoadFail("jy", slotId, tag, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), slotId, "-bidding-eCpm<后台设定", holder.logTag);
                if (callback != null) {
                    callback.onError("jy", slotId);
                }
                return;
            }
            //二价后价值
            holder.ecpm = ecpm;
        }

        // Events forward to the SplashAdCallback when it is non-null. The show and click reports
        // fire on exposure and click, not on onAdShow, and read holder.ecpm at that moment, so
        // they see the discounted price.
        holder.splashAd.setAdInteractionListener(new JySplash.AdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.onShow();
                }
                AdReporter.reportShow(context,scene,"jy",slotId,holder.ecpm , holder.discount, holder.slotId,tag);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClick();
                }
                AdReporter.reportClick(context,scene,"jy",slotId,holder.ecpm , holder.discount, holder.slotId,tag);
            }
        });

        //上报
        AdReporter.reportLoadSuccess("jy", holder.ecpm, holder.discount, slotId, tag);

        //折扣后价值
        holder.ecpm =  (int)(((10000-holder.discount)/10000d)*holder.ecpm);
        // onLoadSuccess gets the discounted price, e.g. 3000 with discount 2500 gives 2250. The
        // success report above got 3000.
        if (callback != null) {
            callback.onLoadSuccess("jy", slotId, holder.ecpm);
        }
    }

}
