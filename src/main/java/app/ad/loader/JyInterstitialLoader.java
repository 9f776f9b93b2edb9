/*
 * Starts one JY interstitial request for a slot of an InterstitialHost. It gets or creates the
 * slot's JyNativeAdHolder in the host's jyAds map and copies mute, discount, request id and
 * context from the host, with the bid floor. It stores the load callback in the holder and logs
 * the load, keeping logLoad's result in loaded. It then posts a 3 s delayed message to the
 * holder's timeoutHandler and reports the request. Loading goes through an ad-native object built
 * from the holder's context, and JyInterstitialListener receives the result.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.JyInterstitialListener;
import app.ads.JyNativeAdHolder;
import util.LogUtil;

public class JyInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A holder is created only when the slot has none, so the bidding flag is set by the first
        // run for a slot and kept by later ones.
        if (this.host.jyAds.get(this.slotId) == null) {
            Map<String, JyNativeAdHolder> map = this.host.jyAds;
            String key = this.slotId;
            JyNativeAdHolder created = new JyNativeAdHolder();
            created.bidding = this.bidding;
            map.put(key, created);
        }
        JyNativeAdHolder holder = this.host.jyAds.get(this.slotId);
        InterstitialHost host = this.host;
        holder.mute = host.mute;
        holder.discount = host.discount;
        holder.ecpm = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String slotId = this.slotId;
        String appId = host.requestId;
        InterstitialCallback interstitialCallback = host.callback;
        // The same callback is stored on the holder and later passed to the listener, so both
        // paths reach one AdLoadCallback.
        AdLoadCallback loadCallback = holder.callback = this.loadCallback;
        holder.requestId = appId;
        holder.context = context;
        holder.adType = 3;
        holder.logTag = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");
        holder.loaded = LogUtil.logLoad("jy-", slotId, holder.bidding ? LogUtil.join(action, "-bidding") : action, false);
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slotId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("jy", slotId, appId);
        // createAdNative reads holder.context, which is assigned a few lines above; that
        // assignment has to come first.
        holder.adNative = AdSdk.getAdManager().createAdNative(holder.context);
        // The ad code carries the slot id and the holder's mute flag, which was copied from the
        // host at the start of the method.
        AdCode code = new AdCode.Builder().setCodeId(slotId).setMute(holder.mute).build();
        holder.adNative.loadInterstitialAd(code, new JyInterstitialListener(holder, slotId, appId, loadCallback, interstitialCallback, tag));
    }

    public JyInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
