/*
 * Draw-format ad wrapper that hands all real work to one AdCore built with the DRAW format. The
 * constructor creates the core and then registers the listener; load builds a default AdRequest
 * and passes its params to the core. Progress and error events go to the core unchanged, and show,
 * pause, resume and the ad event hooks are empty here. cancel and destroy share one teardown: stop
 * the core, then release its view.
 */
package app.ad.sdk;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import core.AdCore;
import engine.AdFormat;

public final class DrawAd implements AdLifecycle, AdEventListener {

    /**
     * Final and set in the constructor, so every method after construction reaches the same core.
     */
    public final AdCore drawCore;

    @RequiresPermission("android.permission.INTERNET")
    public DrawAd(Context activity, String slotId, DrawAdListener listener) {
        this.drawCore = new AdCore(activity, slotId, AdFormat.DRAW);
        this.drawCore.setListener(listener);
    }

    @Override
    public void show() {
    }

    @Override
    public void cancel() {
        // The core is stopped first and its view released afterwards.
        if (this.drawCore != null) {
            this.drawCore.stop();
            this.drawCore.view.release();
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
        if (this.drawCore == null) {
            return;
        }
        this.drawCore.onProgress(current);
    }

    @Override
    public void onError(int error, String code, String msg) {
        if (this.drawCore == null) {
            return;
        }
        this.drawCore.onError(error, code, msg);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void load() {
        AdRequest adParams = new AdRequest.Builder().build();
        // An empty builder gives default request parameters; nothing slot-specific is added beyond
        // what the core already holds.
        this.drawCore.load(adParams.toParams());
    }

    @Override
    public void destroy() {
        // destroy delegates to cancel, so both end in the same stopped, released state.
        cancel();
    }

    public boolean isReady() {
        return this.drawCore.isReady();
    }

    public boolean isAvailable() {
        // The core's availability is checked only when it already reports ready.
        return isReady() && this.drawCore.isAvailable();
    }

    public String getTagId() {
        // Guarded getters return null, or 0 for the price; setters and the remaining getters call
        // the core without a check.
        return this.drawCore == null ? null : this.drawCore.getTagId();
    }

    public void setTagId(String tagId) {
        this.drawCore.setTagId(tagId);
    }

    public String getAdId() {
        return this.drawCore.getAdId();
    }

    public void setSlotId(String slotId) {
        this.drawCore.setSlotId(slotId);
    }

    public String getAdmId() {
        return this.drawCore == null ? null : this.drawCore.getAdmId();
    }

    public int getPrice() {
        return this.drawCore == null ? 0 : this.drawCore.getPrice();
    }

    public String getRequestId() {
        return this.drawCore.getRequestId();
    }

    public void setOpensNativeBrowser(boolean opens) {
        this.drawCore.setOpensNativeBrowser(opens);
    }

    public void setChannel(String channel) {
        this.drawCore.setChannel(channel);
    }

}
