/*
 * Adapts a ZyAd in REWARD format to RewardVideoListener. The constructor installs a BaseAdListener
 * on core that maps load, error, show, click and close one to one, drops price events, and turns a
 * positive verify into video-complete plus reward. show passes the activity to core's showOn.
 */
package app.ad.sdk;

import android.app.Activity;
import android.content.Context;

import engine.AdFormat;
import zyad.ZyAd;

/** A zy reward video: once the engine verifies that it played through, it completes and gives the reward. */
public class RewardVideoAd extends ZyAd {
    public RewardVideoAd(Context context, String slotId, RewardVideoListener listener) {
        super(context, slotId, AdFormat.REWARD);
        core.setListener(new BaseAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded();
            }

            @Override
            public void onError(int code) {
                listener.onFailed(code);
            }

            @Override
            public void onReceivePrice(long price) {
            }

            @Override
            public void onShow() {
                listener.onShown();
            }

            @Override
            public void onAdClicked() {
                listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }

            @Override
            public void onVerify(boolean verified) {
                // A failed verify sends nothing, so the listener gets neither completion nor
                // reward; on success, completion always comes before the reward.
                if (verified) {
                    listener.onVideoComplete();
                    listener.onRewarded(new RewardResult(true));
                }
            }
        });
    }

    public void show(Activity activity) {
        core.showOn(activity);
    }
}
