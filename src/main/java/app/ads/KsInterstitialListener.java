/*
 * Handles a ks interstitial load for one placement and wires the loaded ad's show, click and close
 * events to the caller's callback and to reporting. slot.loadedFlags, keyed by placementId, lets
 * only the first outcome take effect, whether error or load. Each path sets the flag before it
 * reports. On success the first ad in the list is kept. When bidding, it is checked against the
 * floor. Its price is then discounted before success is reported.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {
    public final KsAdController slot;
    public final String placementId;
    public final String requestId;
    public final AdLoadCallback errorCallback;
    public final Context context;
    public final String unitId;
    public final InterstitialCallback adCallback;

    public KsInterstitialListener(KsAdController slot, String placementId, String requestId, AdLoadCallback errorCallback, Context context, String unitId, InterstitialCallback adCallback) {
        this.slot = slot;
        this.placementId = placementId;
        this.requestId = requestId;
        this.errorCallback = errorCallback;
        this.context = context;
        this.unitId = unitId;
        this.adCallback = adCallback;
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onError(int code, String msg) {
        // An earlier outcome for this placement wins, and later callbacks are dropped.
        if (slot.loadedFlags.get(placementId)) {
            return;
        }
        slot.loadedFlags.put(placementId, true);
        AdReporter.reportLoadFail("ks", placementId, requestId, code);
        LogUtil.logWithMessage(new StringBuilder().append("ks-").append(placementId).append("-").append(code).append("---"), msg, "Interstitial");
        errorCallback.onError("ks", placementId);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        if (slot.loadedFlags.get(placementId)) {
            return;
        }
        slot.loadedFlags.put(placementId, true);
        // The flag is already set, so a null or empty list ends this load as a failure. Unlike
        // onError, this path sends no load-fail report.
        if (list == null || list.size() == 0) {
            LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), placementId, "---list.size()=0", slot.logTag);
            errorCallback.onError("ks", placementId);
            return;
        }
        // Only the first ad is used, and any others in the list are ignored.
        slot.interstitialAd = list.get(0);
        if (slot.bidding) {
            int ecpm = slot.interstitialAd.getECPM();
            // When bidding, slot.ecpm holds the floor on entry. With a floor of 500, an ad bidding
            // 300 is rejected, while one bidding 600 replaces the floor as the price.
            if (ecpm < slot.ecpm) {
                AdReporter.reportLoadFail("ks", placementId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), placementId, "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a", slot.logTag);
                errorCallback.onError("ks", placementId);
                return;
            }
            slot.ecpm = slot.interstitialAd.getECPM();
        }
        // Attached before the discount below is applied. Show and click fire later, so their
        // reports read the discounted slot.ecpm.
        slot.interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, unitId, "ks", placementId, slot.ecpm, slot.discountRate, slot.posId, requestId);
                adCallback.onClick();
            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onAdClosed() {
                adCallback.onClose();
            }

            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, unitId, "ks", placementId, slot.ecpm, slot.discountRate, slot.posId, requestId);
                adCallback.onShow();
            }

            @Override
            public void onVideoPlayError(int i1, int i2) {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }
        });
        // discountRate is in parts per 10000. A price of 600 with a rate of 1000 gives (int)(0.9 *
        // 600) = 540, and the cast truncates any fraction.
        slot.ecpm = (int) ((10000 - slot.discountRate) / 10000d * slot.ecpm);
        AdReporter.reportLoadSuccess("ks", slot.ecpm, slot.discountRate, placementId, requestId);
        // Success is also delivered through errorCallback, via onLoadSuccess.
        errorCallback.onLoadSuccess("ks", placementId, slot.ecpm);
    }
}
