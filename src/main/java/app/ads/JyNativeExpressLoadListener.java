package app.ads;

import android.content.Context;
import android.view.View;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import i3.NativeAdListener2;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import java.util.List;

/**
 * Loads one Jy native express ad, renders it, and turns the render result into one outcome on
 * loadCallback. It also forwards clicks, exposure and close.
 */
public class JyNativeExpressLoadListener implements JyAdNative.NativeExpressAdLoadListener {
    public final JyNativeAdHolder nativeHolder;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadCallback;
    public final Context context;
    public final String appId;
    public final NativeAdListener2 adListener;

    public JyNativeExpressLoadListener(JyNativeAdHolder nativeHolder, String posId, String requestId, AdLoadCallback loadCallback, Context context, String appId, NativeAdListener2 adListener) {
        this.nativeHolder = nativeHolder;
        this.posId = posId;
        this.requestId = requestId;
        this.loadCallback = loadCallback;
        this.context = context;
        this.appId = appId;
        this.adListener = adListener;
    }

    @Override
    public void onError(int i, String msg) {
        // done is shared by the load error and both render callbacks, so only the first of them
        // reports.
        if (nativeHolder.done) {
            return;
        }
        LogUtil.logError(LogUtil.builder("jy-").append(posId).append("-").append(i).append("-"), msg, "splash");
        nativeHolder.done = true;
        // state is set to 2 only on a load error, not on a render failure.
        nativeHolder.state = 2;
        AdReporter.reportError("jy", posId, requestId, i);
        if (loadCallback != null) {
            loadCallback.onError("jy", posId);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<JyNativeExpress> list) {
        // An empty result neither checks nor sets done.
        if (list == null || list.size() == 0) {
            LogUtil.logWarn(LogUtil.builder("jy-"), posId, "---list.size()=0", nativeHolder.logTag);
            AdReporter.reportError("jy", posId, requestId, "list=null");
            loadCallback.onError("jy", posId);
            return;
        }
        JyNativeExpress express = list.get(0);
        nativeHolder.nativeExpress = express;
        // Both listeners are attached before render() at the end, so the render result reaches
        // them.
        nativeHolder.nativeExpress.setRenderListener(new JyNativeExpress.RenderListener() {
            @Override
            public void onRenderFail(View view, int code, String s) {
                if (nativeHolder.done) {
                    return;
                }
                nativeHolder.done = true;
                LogUtil.logError(LogUtil.builder("jy-").append(posId).append("-").append(code).append("-"), s, "splash");
                nativeHolder.done = true;
                AdReporter.reportError("jy", posId, requestId, code);
                if (loadCallback != null) {
                    loadCallback.onError("jy", posId);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (nativeHolder.done) {
                    return;
                }
                nativeHolder.done = true;
                // With bidding, the ad's eCPM must reach price, otherwise the load ends as an
                // error. If it does, the eCPM replaces price.
                if (nativeHolder.biddingEnabled) {
                    int ecpm = nativeHolder.nativeExpress.getEcpm();
                    if (ecpm < nativeHolder.price) {
                        AdReporter.reportError("jy", posId, requestId, "bidding-eCpm<后台设定");
                        LogUtil.logWarn(LogUtil.builder("jy-"), posId, "-bidding-eCpm<后台设定", nativeHolder.logTag);
                        if (loadCallback != null) {
                            loadCallback.onError("jy", posId);
                        }
                        return;
                    }
                    nativeHolder.price = ecpm;
                }
                // The bidding report gets the price before discount, and loadCallback gets it
                // after. For example, 800 with discountRate 500 is reported as 800 and passed on
                // as 760.
                AdReporter.reportBidding("jy", nativeHolder.price, nativeHolder.discountRate, posId, requestId);
                nativeHolder.price = (int) (nativeHolder.price * ((10000 - nativeHolder.discountRate) / 10000.0));
                if (loadCallback != null) {
                    loadCallback.onSuccess("jy", posId, nativeHolder.price);
                }
            }
        });
        nativeHolder.nativeExpress.setAdInteractionListener(new JyNativeExpress.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appId, "jy", posId, nativeHolder.price, nativeHolder.discountRate, nativeHolder.bidSource, requestId);
                // Interaction callbacks pass the rendered view from nativeExpress to adListener.
                adListener.onClick(nativeHolder.nativeExpress.getAdView());
            }

            @Override
            public void onAdShow() {
                AdReporter.reportExposure(context, appId, "jy", posId, nativeHolder.price, nativeHolder.discountRate, nativeHolder.bidSource, requestId);
                adListener.onExposure(nativeHolder.nativeExpress.getAdView());
            }

            @Override
            public void onAdClose() {
                adListener.onClose(nativeHolder.nativeExpress.getAdView());
            }
        });

        nativeHolder.nativeExpress.render();
    }
}
