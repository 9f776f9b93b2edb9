package app.ad.sdk;

import android.app.Activity;
import android.content.Context;

import core.AdCore;
import engine.AdFormat;

/** A zy reward video: closing it after it played through completes it and gives the reward. */
public class BidAdInfo {
    public final AdCore core;

    public BidAdInfo(Context context, String slotId, AdLifecycleListener listener) {
        core = new AdCore(context, slotId, AdFormat.REWARD);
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
                listener.onVideoComplete();
                listener.onRewarded(new AdLoadResult(true));
                listener.onClosed();
            }

            @Override
            public void onVerify(boolean verified) {
            }
        });
    }

    public void loadAd() {
        core.load(new AdRequest.Builder().build().toParams());
    }

    public void show(Activity activity) {
        core.showOn(activity);
    }

    public int getEcpm() {
        return core.getPrice();
    }

    public void notifyWin(int price) {
        core.notifyWin(price);
    }

    public void notifyLoss(int price, String code, String winner) {
        core.notifyLoss(price, code, winner);
    }
}
