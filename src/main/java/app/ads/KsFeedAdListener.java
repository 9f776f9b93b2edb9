/*
 * Handles one feed ad load for a KsAdController. The first of onError, onFeedAdLoad or the
 * controller's timeout to set loadedFlags for the ad key wins, and the later ones return. On
 * success it keeps the first ad, applies the bidding floor and the discount to the controller's
 * ecpm, builds the feed view and binds show and click reporting to it. Only then does it call
 * callback.onLoadSuccess.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import core.AdLoadCallback;
import core.AdReporter;
import listener.NativeAdListener;
import tracking.AdLogger;
import util.LogUtil;

import java.util.List;

public class KsFeedAdListener implements KsLoadManager.FeedAdListener {
    public final AdLoadCallback callback;
    public final NativeAdListener listener2;
    public final String slotId, adKey;
    public final KsAdController adController;
    public final Context context;
    public final String adCode;

    public KsFeedAdListener(KsAdController controller, String adKey, String slotId, AdLoadCallback callback, Context context, String adCode, NativeAdListener listener) {
        this.adController = controller;
        this.adKey = adKey;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.adCode = adCode;
        this.listener2 = listener;
    }

    @Override
    public void onError(int reason, String index) {
        // The ad key must already be in loadedFlags, because the Boolean is unboxed.
        if (adController.loadedFlags.get(adKey)) return;
        adController.loadedFlags.put(adKey, true);
        AdReporter.reportLoadFail("ks", adKey, slotId, reason);
        AdLogger.log(adController.logTag, "ks" + reason + "---" + index);
        callback.onError("ks", adKey);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        if (adController.loadedFlags.get(adKey)) return;
        adController.loadedFlags.put(adKey, true);
        // A null or empty list is settled as an error, and no failure report is sent.
        if (list == null || list.size() == 0) {
            AdLogger.log(adController.logTag, "ks---list.size()=0");
            callback.onError("ks", adKey);
            return;
        }

        // Only the first ad is kept; any others in the list are discarded.
        adController.feedAd = list.get(0);

        if (adController.bidding) {
            // A price below the floor rejects the ad even though the key is already settled.
            if (adController.feedAd.getECPM() < adController.ecpm) {
                AdReporter.reportLoadFail("ks", adKey, slotId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), adKey, "-bidding-eCpm<后台设定", adController.logTag);
                if (callback != null) callback.onError("ks", adKey);
                return;
            }
            adController.ecpm = adController.feedAd.getECPM();
        }
        // The discount applies whether or not bidding is on. For example, ecpm 1000 with
        // discountRate 2000 gives 1000 × 0.8 = 800.
        adController.ecpm = (int) (adController.ecpm * ((10000 - adController.discountRate) / 10000.0));
        AdReporter.reportLoadSuccess("ks", adController.ecpm, adController.discountRate, adKey, slotId);

        adController.expressAdView = adController.feedAd.getFeedView(context);
        adController.expressAdView.setTag("0");
        // Binds the view just built, so its show and click reports use the price computed above.
        adController.bindFeedInteraction(context, slotId, adCode,
                adController.expressAdView, adController.feedAd, listener2);

        callback.onLoadSuccess("ks", adKey, adController.ecpm);
    }
}
