/*
 * Handles the JY interstitial load result for one request. Success and error share the adapter's
 * loaded flag, so only the first one acts. On success the ad is stored and, when bidding, its eCPM
 * is checked against the floor. The show, click and close listener is then attached, and the
 * discounted eCPM is stored, reported and passed back.
 */
package app.ads;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyInterstitial;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

/**
 * JY插屏广告加载监听回调
 */
public class JyInterstitialListener implements JyAdNative.InterstitialAdLoadListener {
    public final JyNativeAdHolder adapter;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final InterstitialCallback interstitialCallback;
    public final String sourceId;

    public JyInterstitialListener(JyNativeAdHolder adapter, String posId, String requestId, AdLoadCallback loadListener,
                                  InterstitialCallback interstitialCallback, String sourceId) {
        this.adapter = adapter;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.interstitialCallback = interstitialCallback;
        this.sourceId = sourceId;
    }

    @Override
    public void onInterstitialAdLoad(JyInterstitial ad) {
        if (adapter.loaded) {
            return;
        }
        // Set before the null check, so a null ad still settles the request.
        adapter.loaded = true;
        if (ad == null) {
            LogUtil.appendAndLog(LogUtil.newBuilder("jy-"), posId, "---ad=null", adapter.logTag);
            AdReporter.reportLoadFail("jy", posId, requestId, "ad=null");
            loadListener.onError("jy", posId);
            return;
        }
        // The ad is stored before the bid check, so it stays in the adapter even when the bid
        // loses.
        adapter.interstitialAd = ad;

        // bid ecpm compare
        if (adapter.bidding) {
            // adapter.ecpm is the floor here. A lower bid ends the load before the interaction
            // listener is attached.
            int currentEcpm = ad.getEcpm();
            if (currentEcpm < adapter.ecpm) {
                AdReporter.reportLoadFail("jy", posId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(new StringBuilder().append("jy-"), posId, "-bidding-eCpm<后台设定", "interstitial");
                if (loadListener != null) {
                    loadListener.onError("jy", posId);
                }
                return;
            }
            adapter.ecpm = currentEcpm;
        }

        // set ad interaction listener
        adapter.interstitialAd.setAdInteractionListener(new JyInterstitial.AdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interstitialCallback != null) {
                    interstitialCallback.onShow();
                }
                // The show and click reports read adapter.ecpm and discount as they are when the
                // event fires, not as they were when the listener was attached.
                AdReporter.reportShow(adapter.context, sourceId, "jy", posId, adapter.ecpm, adapter.discount, adapter.slotId, requestId);
            }

            @Override
            public void onAdClicked() {
                if (interstitialCallback != null) {
                    interstitialCallback.onClick();
                }
                AdReporter.reportClick(adapter.context, sourceId, "jy", posId, adapter.ecpm, adapter.discount, adapter.slotId, requestId);
            }

            @Override
            public void onAdClose() {
                if (interstitialCallback != null) {
                    interstitialCallback.onClose();
                }
            }
        });

        // report and call back
        double currentEcpm = adapter.ecpm;
        // discount is in parts per ten thousand and the result is truncated: 2000 with discount
        // 250 gives 1950, and that value goes to the report and the callback.
        adapter.ecpm = (int) (currentEcpm * ((10000.0 - adapter.discount) / 10000.0));
        AdReporter.reportLoadSuccess("jy", adapter.ecpm, adapter.discount, posId, requestId);
        if (loadListener != null) {
            loadListener.onLoadSuccess("jy", posId, adapter.ecpm);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (adapter.loaded) {
            return;
        }
        // state is set to 2 only on this error path; the success path leaves it unchanged.
        adapter.state = 2;
        adapter.loaded = true;
        AdReporter.reportLoadFail("jy", posId, requestId, code);
        LogUtil.logWithMessage(LogUtil.newBuilder("jy-").append(posId).append("-").append(code).append("---"), msg, adapter.logTag);
        loadListener.onError("jy", posId);
    }
}
