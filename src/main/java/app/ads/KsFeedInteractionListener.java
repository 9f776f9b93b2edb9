/*
 * Forwards feed ad show, click and dislike events to AdReporter and an AdListener, using the
 * price, discount and ids stored in KsAdController.
 */
package app.ads;

import android.content.Context;

import com.kwad.sdk.api.KsFeedAd;

import listener.AdListener;
import core.AdReporter;

public class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {
    public final KsAdController config;
    public final Context context;
    public final String channelTag;
    public final String slotTag;
    public final AdListener adListener;

    public KsFeedInteractionListener(KsAdController config, Context context, String channelTag, String slotTag, AdListener adListener) {
        this.config = config;
        this.context = context;
        this.channelTag = channelTag;
        this.slotTag = slotTag;
        this.adListener = adListener;
    }

    @Override
    public void onAdClicked() {
        // Reads config.ecpm at click time, which is the discounted price once the feed load has
        // succeeded.
        AdReporter.reportClick(context, channelTag, "ks", config.contentId, config.ecpm, config.discountRate, config.posId, slotTag);
        // adListener is called without a null check here and in the other handlers, so it must be
        // non-null.
        adListener.onClick();
    }

    /**
     * Download tips dialog events are received but not acted on.
     */
    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onAdShow() {
        AdReporter.reportShow(context, channelTag, "ks", config.contentId, config.ecpm, config.discountRate, config.posId, slotTag);
        adListener.onShow();
    }

    @Override
    public void onDislikeClicked() {
        // A dislike removes the ad from its container before onClose; no report is sent.
        if (config.container != null) {
            config.container.removeAllViews();
        }
        adListener.onClose();
    }
}
