/*
 * Handles the dislike choice on an express ad. When the user picks a reason, it detaches the
 * slot's ad view on the UI thread, tells the listener the ad closed, then destroys the ad.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import listener.AdListener;

public class CsjDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
   public final GmBannerEntry slot;
   public final Activity activity;
   public final AdListener closeCallback;
   public final TTNativeExpressAd ad;

   public CsjDislikeCallback(GmBannerEntry slot, Activity activity, AdListener closeCallback, TTNativeExpressAd ad) {
      this.slot = slot;
      this.activity = activity;
      this.closeCallback = closeCallback;
      this.ad = ad;
   }

   @Override
   public void onShow() {
   }

   @Override
   public void onSelected(int i, String s, boolean b) {
      activity.runOnUiThread(new Runnable() {
         public void run() {
            // The view may already be detached, and getParent() is then null, so it is removed
            // only when it still has a parent.
            if (slot.adView.getParent() != null) {
               ((ViewGroup) slot.adView.getParent()).removeView(slot.adView);
            }
            closeCallback.onClose();
            ad.destroy();
         }

      });
   }

   @Override
   public void onCancel() {
   }
}
