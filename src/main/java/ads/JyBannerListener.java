/*
 * Receives the outcome of one jy banner load for a holder. On success it connects the banner's
 * show, click and close events to AdReporter and to bannerCallback. The holder's loaded flag lets
 * only the first of onBannerAdLoad or onError count, and any later call returns at once. A
 * successful load reports the discounted eCPM to loadListener.
 */
package ads;

import android.app.Activity;

import app.ads.JyNativeAdHolder;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyBanner;
import core.AdLoadCallback;
import core.AdReporter;
import listener.AdListener;
import util.LogUtil;

/** Result of a jy banner load: one of load or error counts, and the banner's events reach listener. */
public class JyBannerListener implements JyAdNative.BannerAdLoadListener {
    public final JyNativeAdHolder adapter;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final AdListener bannerCallback;
    public final Activity activity;
    public final String sourceId;

    public JyBannerListener(JyNativeAdHolder adapter, String posId, String requestId, AdLoadCallback loadListener,
            AdListener bannerCallback, Activity activity, String sourceId) {
        this.adapter = adapter;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.bannerCallback = bannerCallback;
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override
    public void onBannerAdLoad(JyBanner ad) {
        if (adapter.loaded) {
            return;
        }
        adapter.loaded = true;
        adapter.bannerAd = ad;
        if (adapter.bidding) {
            // For a bidding slot, adapter.ecpm holds the configured floor until this point. A
            // lower live bid ends the load as an error; an equal or higher bid replaces the floor.
            if (ad.getEcpm() < adapter.ecpm) {
                AdReporter.reportLoadFail("jy", posId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), posId, "-bidding-eCpm<后台设定", adapter.logTag);
                loadListener.onError("jy", posId);
                return;
            }
            adapter.ecpm = ad.getEcpm();
        }
        ad.setAdInteractionListener(new JyBanner.AdInteractionListener() {
            @Override
            public void onAdShow() {
                // adapter.ecpm is read when the event fires, so show and click reports carry the
                // discounted value set below.
                AdReporter.reportShow(activity, sourceId, "jy", posId, adapter.ecpm, adapter.discount, "", requestId);
                bannerCallback.onShow();
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(activity, sourceId, "jy", posId, adapter.ecpm, adapter.discount, "", requestId);
                bannerCallback.onClick();
            }

            @Override
            public void onAdClose() {
                bannerCallback.onClose();
            }
        });
        // discount is a share out of 10000: an eCPM of 800 with a discount of 500 gives 800 * 9500
        // / 10000 = 760, and the int cast drops any fraction.
        adapter.ecpm = (int) (adapter.ecpm * ((10000.0 - adapter.discount) / 10000.0));
        AdReporter.reportLoadSuccess("jy", adapter.ecpm, adapter.discount, posId, requestId);
        loadListener.onLoadSuccess("jy", posId, adapter.ecpm);
    }

    @Override
    public void onError(int code, String msg) {
        // An error after a load, or a second error, is ignored.
        if (adapter.loaded) {
            return;
        }
        adapter.loaded = true;
        AdReporter.reportLoadFail("jy", posId, requestId, code);
        LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), posId, "-" + code + "---" + msg, adapter.logTag);
        loadListener.onError("jy", posId);
    }
}
