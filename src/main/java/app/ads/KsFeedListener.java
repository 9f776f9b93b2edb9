/*
 * Receives the result of a feed ad request for one placement and turns it into a priced, ready
 * view inside KsAdController. loadedFlags, keyed by placementId, admits only the first of onError
 * and onFeedAdLoad. On load, the first ad in the list is kept, checked against the preset ecpm
 * when bidding is set, and discounted. Its view is then created and bound through bindFeedListener
 * before the callback learns the price.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import tracking.AdLogger;
import util.LogUtil;

public class KsFeedListener implements KsLoadManager.FeedAdListener {
    public final KsAdController config;
    public final String channelTag;
    public final String placementId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String sceneTag;
    public final AdListener adListener;

    public KsFeedListener(KsAdController config, String placementId, String channelTag, AdLoadCallback callback, Context context, String sceneTag, AdListener adListener) {
        this.config = config;
        this.placementId = placementId;
        this.channelTag = channelTag;
        this.callback = callback;
        this.context = context;
        this.sceneTag = sceneTag;
        this.adListener = adListener;
    }

    @Override
    public void onError(int code, String message) {
        // loadedFlags needs an entry for placementId before the first event, since the Boolean is
        // unboxed.
        if (config.loadedFlags.get(placementId)) {
            return;
        }
        config.loadedFlags.put(placementId, true);
        AdReporter.reportLoadFail("ks", placementId, channelTag, code);
        AdLogger.log(config.logTag, "ks" + code + "---" + message);
        // callback is used without a null check, so it must be supplied.
        callback.onError("ks", placementId);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        if (config.loadedFlags.get(placementId)) {
            return;
        }
        config.loadedFlags.put(placementId, true);
        // A null or empty list counts as a failure; it is logged but not sent to AdReporter.
        if (list == null || list.size() == 0) {
            AdLogger.log(config.logTag, "ks" + "---" + "list.size()=0");
            callback.onError("ks", placementId);
            return;
        }
        // Only the first ad of the list is kept; any others are dropped.
        config.feedAd = list.get(0);
        int finalPrice;
        if (config.bidding) {
            // An ad eCPM of 900 against a preset 1000 is refused, while 1200 passes and replaces
            // it.
            if (config.feedAd.getECPM() < config.ecpm) {
                AdReporter.reportLoadFail("ks", placementId, channelTag, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), placementId, "-" + "bidding-eCpm<后台设定", config.logTag);
                if (callback != null) {
                    callback.onError("ks", placementId);
                }
                return;
            } else {
                config.ecpm = config.feedAd.getECPM();
            }
        }
        // discountRate deducts parts per 10000: with 250, a price of 1200 becomes 9750/10000*1200
        // = 1170.
        finalPrice = (int) ((10000 - config.discountRate) / 10000.0 * config.ecpm);
        config.ecpm = finalPrice;
        AdReporter.reportLoadSuccess("ks", config.ecpm, config.discountRate, placementId, channelTag);
        // The view is created, tagged "0" and bound to its interaction listener before onLoadSuccess,
        // so it is ready when the caller receives the price.
        config.expressAdView = config.feedAd.getFeedView(context);
        config.expressAdView.setTag("0");
        config.bindFeedListener(context, channelTag, sceneTag, config.feedAd, adListener);
        callback.onLoadSuccess("ks", placementId, config.ecpm);
    }
}
