/*
 * Starts one Kuaishou interstitial request for a slot of an InterstitialHost. It gets or creates
 * the slot's KsAdController in the host's ksAds map, copies sound, discount, extra and bid floor
 * into it, and initialises the SDK with the configured app id. It then sets the callback and ids,
 * logs the load and posts a 3 s delayed message to the controller's handler. It builds a one-ad
 * KsScene from the numeric slot id, reports the request and loads through the SDK's load manager,
 * with KsInterstitialListener receiving the result.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.KsAdController;
import app.ads.KsInterstitialListener;
import util.LogUtil;

public class KsInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final String extra;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A controller is created only when the slot has none, so bidding is fixed by the first
        // run for the slot.
        if (this.host.ksAds.get(this.slotId) == null) {
            Map<String, KsAdController> ksAds = this.host.ksAds;
            String key = this.slotId;
            KsAdController created = new KsAdController();
            created.bidding = this.bidding;
            ksAds.put(key, created);
        }
        KsAdController controller = this.host.ksAds.get(this.slotId);
        InterstitialHost host = this.host;
        // The controller stores sound on rather than mute, so the host flag is inverted: mute true
        // gives soundEnable false.
        controller.soundEnable = !host.mute;
        controller.discountRate = host.discount;
        controller.extra = this.extra;
        controller.ecpm = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String appId = host.requestId;
        String slotId = this.slotId;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = this.loadCallback;
        // initSdk runs on every load, before the callback and ids are set and before any request
        // is made.
        controller.initSdk(context, AdConfig.ksAppId);
        controller.callback = loadCallback;
        // The controller's slotId takes the host's request id, while the real slot id goes into
        // contentId.
        controller.slotId = appId;
        controller.adType = 3;
        controller.contentId = slotId;
        controller.logTag = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), controller.logTag, "-load");
        LogUtil.logLoad("ks-", slotId, controller.bidding ? LogUtil.join(action, "-bidding") : action);
        // delayed message for this slot, handled by the controller after 3 s
        Message message = LogUtil.timeoutMessage(false, controller.loadedFlags, slotId);
        message.obj = slotId;
        controller.timeoutHandler.sendMessageDelayed(message, 3000L);
        // Long.valueOf needs a numeric slot id; a value such as 12ab throws NumberFormatException
        // here. That happens after the delayed message was posted and before the request is
        // reported or loaded.
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)).adNum(1).build();
        AdReporter.reportRequest("ks", slotId, appId);
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsInterstitialListener(controller, slotId, appId, loadCallback, context, tag, interstitialCallback));
    }

    public KsInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, String extra, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.extra = extra;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
