/*
 * Relays a full-screen video ad's interaction events to an InterstitialCallback, reporting show
 * and click through AdReporter with the price fields held in the GmBannerEntry. The holder is only
 * read here, never written, so its ecpm must be final before the ad shows.
 */
package app.ads;

import android.content.Context;

import listener.InterstitialCallback;
import core.AdReporter;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class CsjFullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final Context context;
    public final String slotId;
    public final String tag;
    public final InterstitialCallback listener;
    public final GmBannerEntry holder;

    public CsjFullScreenListener(GmBannerEntry holder, Context context, String  slotId, String  tag, InterstitialCallback listener) {
        this.holder = holder;
        this.context = context;
        this.slotId = slotId;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        // This listener's slotId goes in the second argument and holder.codeId in the slot
        // argument. The click report below uses the same order.
        AdReporter.reportShow(context, slotId  ,holder.platform, holder.codeId, holder.ecpm, holder.discount, holder.requestId,tag);
        listener.onShow();
    }

    @Override
    public void onAdVideoBarClick() {
        AdReporter.reportClick(context, slotId  ,holder.platform, holder.codeId, holder.ecpm, holder.discount, holder.requestId,tag);
        listener.onClick();
    }

    @Override
    public void onAdClose() {
        // Close is passed on to the callback without any report.
        listener.onClose();
    }

    /**
     * Video completion and skip are ignored: neither reports nor calls the listener.
     */
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
