/*
 * Banner ad wrapper that hands all real work to one AdCore built with the BANNER format. The
 * constructor creates the core and then registers the listener on it; load builds a default
 * AdRequest and passes its params to the core. Progress and error events are forwarded to the core
 * unchanged, while show, pause, resume and the ad event hooks do nothing in this class. cancel and
 * destroy share one teardown: stop the core, then release its view.
 */
package app.ad.sdk;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import core.AdCore;
import engine.AdFormat;

public final class BannerAd implements AdLifecycle, AdEventListener {

    /**
     * Final and set in the constructor, so after construction every method works on the same core.
     */
    public final AdCore adCore;

    @RequiresPermission("android.permission.INTERNET")
    public BannerAd(Context activity, String slotId, BannerAdListener listener) {
        this.adCore = new AdCore(activity, slotId, AdFormat.BANNER);
        this.adCore.setListener(listener);
    }

    @Override
    public void show() {
    }

    @Override
    public void cancel() {
        // Stops the core before releasing its view, so the view is released only once loading or
        // playback has been told to end.
        if (this.adCore != null) {
            this.adCore.stop();
            this.adCore.view.release();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdTapped() {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onProgress(int current) {
        if (this.adCore == null) {
            return;
        }
        this.adCore.onProgress(current);
    }

    @Override
    public void onError(int error, String code, String msg) {
        if (this.adCore == null) {
            return;
        }
        this.adCore.onError(error, code, msg);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void load() {
        // A builder with no options set yields the default request parameters.
        AdRequest adParams = new AdRequest.Builder().build();
        adCore.load(adParams.toParams());
    }

    @Override
    public void destroy() {
        // Teardown is exactly cancel, so destroy and cancel leave the ad in the same state.
        cancel();
    }

    public boolean isReady() {
        return this.adCore.isReady();
    }

    public boolean isAvailable() {
        // Short-circuits: the core's own availability is asked only when isReady is true.
        return isReady() && this.adCore.isAvailable();
    }

    public String getTagId() {
        // The null-guarded getters give null, or 0 for the price; the other accessors call the
        // core directly.
        return this.adCore == null ? null : this.adCore.getTagId();
    }

    public void setTagId(String tagId) {
        this.adCore.setTagId(tagId);
    }

    public String getAdId() {
        return this.adCore.getAdId();
    }

    public void setSlotId(String slotId) {
        this.adCore.setSlotId(slotId);
    }

    public String getAdmId() {
        return this.adCore == null ? null : this.adCore.getAdmId();
    }

    public int getPrice() {
        return this.adCore == null ? 0 : this.adCore.getPrice();
    }

    public String getRequestId() {
        return this.adCore.getRequestId();
    }

    public void setOpensNativeBrowser(boolean opens) {
        this.adCore.setOpensNativeBrowser(opens);
    }

    public void setChannel(String channel) {
        this.adCore.setChannel(channel);
    }

}
