/*
 * Reacts to the dislike dialog of one express ad by passing that ad's view to a NativeAdListener
 * for removal; showing and cancelling the dialog are ignored.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import listener.NativeAdListener;

public class TtDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final NativeAdListener adCallback;
    public final TTNativeExpressAd expressAd;

    public TtDislikeListener(GmBannerEntry ad, NativeAdListener adCallback, TTNativeExpressAd expressAd) {
        this.adCallback = adCallback;
        this.expressAd = expressAd;
    }

    /**
     * Dialog show and cancel events are received but not acted on.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Choosing any dislike option hands the express view back through removeAdView. adCallback
        // must be non-null.
        adCallback.removeAdView(expressAd.getExpressAdView());
    }

    @Override
    public void onCancel() {

    }

}
