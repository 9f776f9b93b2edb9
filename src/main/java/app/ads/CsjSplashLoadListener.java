package app.ads;

import android.content.Context;

import listener.SplashAdCallback;
import tracking.AdLogger;
import core.AdReporter;
import util.LogUtil;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Load listener for a CSJ splash slot. Render success counts as the load result, not load success.
 * The first outcome per slotId in host.timedOutMap wins. The flag for slotId must already be in
 * the map, because the Boolean is unboxed.
 */
public class CsjSplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final Context context;
    public final String slotId;
    public final String tag;
    public final String scene;

    public final SplashAdCallback listener;
    public final GmBannerEntry host;
    public CsjSplashLoadListener(GmBannerEntry host, String slotId, String tag, Context context, String scene, SplashAdCallback listener) {
        this.host = host;
        this.slotId = slotId;
        this.tag = tag;
        this.context = context;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // Once the slot has settled, later fail or render callbacks are dropped, so host.callback
        // fires at most once.
        if (host.timedOutMap.get(slotId)){
            return;
        }
        host.timedOutMap.put(slotId,true);

        AdReporter.reportLoadFail(host.platform, slotId, tag, csjAdError.getCode());
        if (host.callback != null) {
            host.callback.onError(host.platform, slotId);
        }
        AdLogger.log("splash", host.platform + "-" + slotId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        if (host.timedOutMap.get(slotId)){
            return;
        }
        host.timedOutMap.put(slotId,true);

        AdReporter.reportLoadFail(host.platform, slotId, tag, csjAdError.getCode());
        if (host.callback != null) {
            host.callback.onError(host.platform, slotId);
        }
        AdLogger.log("splash", host.platform + "-" + slotId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        if (host.timedOutMap.get(slotId)){
            return;
        }
        host.timedOutMap.put(slotId,true);

        if (csjSplashAd == null) {
            AdReporter.reportLoadFail(host.platform, slotId, tag, "ad=null");
            LogUtil.appendAndLog(new StringBuilder(), host.platform, "ad=null---", "splash");
            if (host.callback != null) {
                host.callback.onError(host.platform, slotId);
            }
            return;
        }
        // The discount is in 1/10000 units and the result is truncated, e.g. ecpm 2000 with
        // discount 2500 gives 1500. The report and onLoadSuccess below both get the discounted
        // value.
        host.ecpm=
                (int)(((10000-host.discount)/10000d)*host.ecpm);

        //上报
        AdReporter.reportLoadSuccess(host.platform, host.ecpm, host.discount, slotId, tag);

        host.splashAd = csjSplashAd;
        if (host.callback != null) {
            host.callback.onLoadSuccess(host.platform, slotId, host.ecpm);
        }

        // The ad is shown right after onLoadSuccess, inside this callback.
        host.showSplash(context, csjSplashAd,tag,scene, listener);
    }
    
}
