/*
 * Wraps an InterstitialAdViewImpl built in FULLSCREEN format and forwards almost every call to it:
 * loading with a request map, showing, cancelling, state checks, ids and price, and settings such
 * as channel or browser choice. Progress and error events arriving through AdEventListener are
 * passed to the view, while the other event and lifecycle callbacks do nothing. The constructor
 * sets the slot id and listener first, so load or loadWithConfig may be called right after
 * construction.
 */
package app.ad.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.view.InterstitialAdViewImpl;
import engine.AdFormat;

/**
 * Full-screen wrapper over InterstitialAdViewImpl with the FULLSCREEN format. Unlike the banner
 * and draw wrappers, show and cancel reach the view.
 */
public final class FullScreenAd implements AdLifecycle, AdEventListener {

    public final InterstitialAdViewImpl interstitialView;

    @RequiresPermission("android.permission.INTERNET")
    public FullScreenAd(Context context, String tagId, FullScreenAdListener listener) {
        this.interstitialView = new InterstitialAdViewImpl(context, AdFormat.FULLSCREEN, false);
        // Slot id and listener are set on the view before any load, so the first load already
        // carries both.
        this.interstitialView.setAdSlotId(tagId);
        this.interstitialView.setFullScreenVideoAdListener(listener);
    }

    @Override
    public void onProgress(int current) {
        if (this.interstitialView == null) {
            return;
        }
        this.interstitialView.onProgress(current);
    }

    @Override
    public void onError(int error, String code, String msg) {
        if (this.interstitialView == null) {
            return;
        }
        this.interstitialView.onError(error, code, msg);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void load() {
        // load uses default parameters, while loadWithConfig sends the caller's AdRequest.
        AdRequest adParams = new AdRequest.Builder().build();
        this.interstitialView.loadAd(adParams.toParams());
    }

    @Override
    public void show() {
        this.interstitialView.show();
    }

    @Override
    public void cancel() {
        this.interstitialView.cancel();
    }

    /**
     * Destroy only cancels; the view is kept, and nothing else is released.
     */
    @Override
    public void destroy() {
        cancel();
    }

    /**
     * The lifecycle hooks are no-ops, so pausing or resuming an activity does not reach the view.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * These AdEventListener callbacks are empty, so exposure, tap, ready and failure events stop
     * here; only progress and errors reach the view.
     */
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

    public boolean isLoaded() {
        return this.interstitialView.isLoaded();
    }

    public boolean isAvailable() {
        // Requires a loaded ad first; the view's own validity check only runs after that.
        return isLoaded() && this.interstitialView.isValid();
    }

    public boolean isFinished() {
        return this.interstitialView.isFinished();
    }

    @RequiresPermission("android.permission.INTERNET")
    public void loadWithConfig(AdRequest adRequest) {
        this.interstitialView.loadAd(adRequest.toParams());
    }

    public String getTagId() {
        return this.interstitialView.getTagId();
    }

    public String getSlotId() {
        return this.interstitialView.getAdSlotId();
    }

    public void setSensorListener(SensorListener sensorListener) {
        // Sensor listener setup is skipped when there is no view.
        if (this.interstitialView == null) {
            return;
        }
        this.interstitialView.setOnSensorListener(sensorListener);
    }

    public String getAdmId() {
        return this.interstitialView.getAdmId();
    }

    /**
     * Returns the price as the view reports it, with no discount applied here.
     */
    public int getPrice() {
        return this.interstitialView.getPrice();
    }

    public String getRequestId() {
        return this.interstitialView.getRequestId();
    }

    /**
     * Passed straight to the view; nothing in this class reads it back.
     */
    public void setOpensNativeBrowser(boolean opens) {
        this.interstitialView.setOpensNativeBrowser(opens);
    }

    public void setChannel(String channel) {
        this.interstitialView.setChannel(channel);
    }

    public void setRequestId(String rid) {
        this.interstitialView.setRequestId(rid);
    }

    /**
     * Shows on the given activity, whereas show() leaves that choice to the view.
     */
    public void showOn(Activity activity) {
        this.interstitialView.showAd(activity);
    }

}
