/*
 * Handles one JY native express load for posId: a load error or an empty list fails the slot, and
 * otherwise the first ad is stored on nativeHolder, given render and interaction listeners, and
 * rendered. nativeHolder.loaded is the once-only guard shared by the load error, the empty result
 * and both render outcomes, so only the first of them reports to AdReporter and loadCallback. On
 * render success with bidding, the ad's eCPM is checked against the holder's floor, and the
 * discounted price is then forwarded. Show, click and close events go to adListener with the ad's
 * view.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import listener.NativeAdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import java.util.List;

public class JyNativeExpressLoadListener implements JyAdNative.NativeExpressAdLoadListener {
    public final JyNativeAdHolder nativeHolder;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadCallback;
    public final Context context;
    public final String appId;
    public final NativeAdListener adListener;

    public JyNativeExpressLoadListener(JyNativeAdHolder nativeHolder, String posId, String requestId, AdLoadCallback loadCallback, Context context, String appId, NativeAdListener adListener) {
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
        // loaded is shared by the load error and both render callbacks, so only the first of them
        // reports.
        if (nativeHolder.loaded) {
            return;
        }
        LogUtil.logWithMessage(LogUtil.newBuilder("jy-").append(posId).append("-").append(i).append("-"), msg, "splash");
        nativeHolder.loaded = true;
        // state is set to 2 only on this path, not on the empty-list or render-failure paths.
        nativeHolder.state = 2;
        AdReporter.reportLoadFail("jy", posId, requestId, i);
        if (loadCallback != null) {
            loadCallback.onError("jy", posId);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<JyNativeExpress> list) {
        // An empty result settles the slot as a load error.
        if (list == null || list.size() == 0) {
            if (nativeHolder.loaded) {
                return;
            }
            nativeHolder.loaded = true;
            LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), posId, "---list.size()=0", nativeHolder.logTag);
            AdReporter.reportLoadFail("jy", posId, requestId, "list=null");
            if (loadCallback != null) {
                loadCallback.onError("jy", posId);
            }
            return;
        }
        // Only the first ad is used, and both listeners are attached before render() is called at
        // the end so that the render outcome reaches them.
        JyNativeExpress express = list.get(0);
        nativeHolder.nativeExpress = express;
        nativeHolder.nativeExpress.setRenderListener(new JyNativeExpress.RenderListener() {
            @Override
            public void onRenderFail(View view, int code, String s) {
                if (nativeHolder.loaded) {
                    return;
                }
                nativeHolder.loaded = true;
                LogUtil.logWithMessage(LogUtil.newBuilder("jy-").append(posId).append("-").append(code).append("-"), s, "splash");
                nativeHolder.loaded = true;
                AdReporter.reportLoadFail("jy", posId, requestId, code);
                if (loadCallback != null) {
                    loadCallback.onError("jy", posId);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (nativeHolder.loaded) {
                    return;
                }
                nativeHolder.loaded = true;
                // With bidding on, nativeHolder.ecpm holds the floor on entry. For example, floor
                // 500 and ad eCPM 800 replaces it with 800, while an eCPM of 400 fails the load.
                if (nativeHolder.bidding) {
                    int ecpm = nativeHolder.nativeExpress.getEcpm();
                    if (ecpm < nativeHolder.ecpm) {
                        AdReporter.reportLoadFail("jy", posId, requestId, "bidding-eCpm<后台设定");
                        LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), posId, "-bidding-eCpm<后台设定", nativeHolder.logTag);
                        if (loadCallback != null) {
                            loadCallback.onError("jy", posId);
                        }
                        return;
                    }
                    nativeHolder.ecpm = ecpm;
                }
                // The bidding report gets the price before discount, and loadCallback gets it
                // after. For example, 800 with discount 500 is reported as 800 and passed on
                // as 760.
                AdReporter.reportLoadSuccess("jy", nativeHolder.ecpm, nativeHolder.discount, posId, requestId);
                // From here on nativeHolder.ecpm holds the discounted price, and the click and
                // show reports below read that value.
                nativeHolder.ecpm = (int) (nativeHolder.ecpm * ((10000 - nativeHolder.discount) / 10000.0));
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess("jy", posId, nativeHolder.ecpm);
                }
            }
        });
        nativeHolder.nativeExpress.setAdInteractionListener(new JyNativeExpress.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appId, "jy", posId, nativeHolder.ecpm, nativeHolder.discount, nativeHolder.slotId, requestId);
                // The listener receives the ad's own view, not the container.
                adListener.onClick(nativeHolder.nativeExpress.getAdView());
            }

            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, appId, "jy", posId, nativeHolder.ecpm, nativeHolder.discount, nativeHolder.slotId, requestId);
                adListener.onShow(nativeHolder.nativeExpress.getAdView());
            }

            @Override
            public void onAdClose() {
                // Closing only removes the view from adListener.
                adListener.removeAdView(nativeHolder.nativeExpress.getAdView());
            }
        });

        nativeHolder.nativeExpress.render();
    }
}
