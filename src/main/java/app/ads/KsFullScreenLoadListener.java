/*
 * Handles the result of one full-screen video load for a slot and records it on the shared
 * KsAdController. The controller's loadedFlags lets only the first of onError or
 * onFullScreenVideoAdLoad act for a slotId; later calls return at once. For a usable ad, it keeps
 * the first list entry and wires that ad's callbacks to reporting and the FullScreenAdCallback. It
 * then checks the bid against the floor when bidding is on, discounts the price, and passes the
 * result to the AdLoadCallback.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import core.AdLoadCallback;
import core.AdReporter;
import listener.FullScreenAdCallback;
import tracking.AdLogger;
import util.LogUtil;

/**
 * 快手全屏广告 加载结果回调
 */
public class KsFullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final AdLoadCallback listener;
    public final String slotId;
    public final String slotName;
    public final Activity activity;
    public final String placement;
    public final FullScreenAdCallback adCallback;
    public final KsAdController slot;

    public KsFullScreenLoadListener(KsAdController ksAdController, String slotId, String slotName, AdLoadCallback adLoadCallback, Activity activity, String placement, FullScreenAdCallback fullScreenAdCallback) {
        this.slot = ksAdController;
        this.slotId = slotId;
        this.slotName = slotName;
        this.listener = adLoadCallback;
        this.activity = activity;
        this.placement = placement;
        this.adCallback = fullScreenAdCallback;
    }

    public void onError(int i, String msg) {
        // loadedFlags.get is unboxed, so slotId must already be in the map before any callback
        // arrives.
        if (this.slot.loadedFlags.get(this.slotId)) {
            return;
        }
        // The slot is marked before reporting, so a later load callback for the same slot is
        // ignored.
        this.slot.loadedFlags.put(this.slotId, true);
        AdReporter.reportLoadFail("ks", this.slotId, this.slotName, i);
        LogUtil.logWithMessage(LogUtil.newBuilder("ks-").append(this.slotId).append("-").append(i).append("---"), msg, this.slot.logTag);
        this.listener.onError("ks", this.slotId);
    }

    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        if (this.slot.loadedFlags.get(this.slotId)) {
            return;
        }
        this.slot.loadedFlags.put(this.slotId, true);
        // A null or empty list counts as a failure. It is logged and sent to the listener but not
        // passed to AdReporter.
        if (list == null || list.size() == 0) {
            LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), this.slotId, "---list.size()=0", this.slot.logTag);
            this.listener.onError("ks", this.slotId);
            return;
        }
        // Only the first ad is kept; any further entries are dropped.
        this.slot.fullScreenVideoAd = list.get(0);
        this.slot.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            public void onAdClicked() {
                AdReporter.reportClick(KsFullScreenLoadListener.this.activity, KsFullScreenLoadListener.this.placement, "ks", KsFullScreenLoadListener.this.slotId, slot.ecpm, slot.discountRate, slot.posId, KsFullScreenLoadListener.this.slotName);
                adCallback.onClick();
            }

            public void onPageDismiss() {
                adCallback.onClose();
            }

            public void onVideoPlayEnd() {
                adCallback.onVideoEnd();
            }

            // Playback errors go to the load listener's onError, not to adCallback.
            public void onVideoPlayError(int code, int extra) {
                AdLogger.log(slot.logTag, "ks" + code + "---" + extra);

                listener.onError("ks", slotId);

            }

            // Play start counts as the impression. It is reported with the controller's current
            // ecpm, then both onShow and onVideoStart fire.
            public void onVideoPlayStart() {
                AdReporter.reportShow(activity, placement, "ks", slotId, slot.ecpm, slot.discountRate, slot.posId, slotName);

                adCallback.onShow();
                adCallback.onVideoStart();
            }

            public void onSkippedVideo() {

            }
        });
        if (this.slot.bidding) {
            // With bidding on, the ad's own eCPM must reach the preset floor. For example, with
            // floor 300, a bid of 250 fails, while a bid of 320 replaces the floor with 320.
            if (this.slot.fullScreenVideoAd.getECPM() < this.slot.ecpm) {
                AdReporter.reportLoadFail("ks", this.slotId, this.slotName, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), this.slotId, "-bidding-eCpm<后台设定", this.slot.logTag);
                this.listener.onError("ks", this.slotId);
                return;
            }
            this.slot.ecpm = this.slot.fullScreenVideoAd.getECPM();
        }
        // discountRate is in units of 1/10000, and this runs with or without bidding. For example,
        // ecpm 320 with rate 500 gives 320 * 0.95 = 304, truncated by the cast.
        this.slot.ecpm = (int) (((double) this.slot.ecpm) * (((double) (10000 - this.slot.discountRate)) / 10000.0d));
        AdReporter.reportLoadSuccess("ks", this.slot.ecpm, this.slot.discountRate, this.slotId, this.slotName);
        this.listener.onLoadSuccess("ks", this.slotId, this.slot.ecpm);
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
    }
}
