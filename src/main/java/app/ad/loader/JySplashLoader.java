/*
 * Starts one JY splash request for a slot of a SplashHost. Unlike the interstitial loaders, it
 * always puts a new JyNativeAdHolder into the host's jySplashAds map, replacing any earlier one
 * for the slot, and then reads it back. It fills the holder from the host and the bid floor and
 * logs the load. It then posts a 3 s delayed message and reports the request. Finally it loads a
 * splash ad sized by the host's image width and height, and JySplashLoadListener gets the result.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

import java.util.Map;

import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.SplashHost;
import app.ads.JyNativeAdHolder;
import app.ads.JySplashLoadListener;
import util.LogUtil;

public class JySplashLoader implements Runnable {
    public final SplashHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // Each run starts from a fresh holder, so fields set by an earlier splash load of this
        // slot, such as loaded or adNative, are dropped along with the old entry.
        Map<String, JyNativeAdHolder> map = this.host.jySplashAds;
        String key = this.slotId;
        JyNativeAdHolder created = new JyNativeAdHolder();
        created.bidding = this.bidding;
        map.put(key, created);
        JyNativeAdHolder holder = this.host.jySplashAds.get(this.slotId);
        SplashHost host = this.host;
        holder.discount = host.discount;
        holder.ecpm = bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String appId = host.requestId;
        String slotId = this.slotId;
        int imgWidth = host.imgWidth;
        int imgHeight = host.imgHeight;
        SplashAdCallback splashCallback = host.splashCallback;
        AdLoadCallback loadCallback = holder.callback = this.loadCallback;
        holder.requestId = appId;
        holder.context = context;
        // Splash uses adType 1 and the log tag splash, where the interstitial loaders set 3 and
        // interstitial.
        holder.adType = 1;
        holder.logTag = "splash";
        String action = LogUtil.concat(new StringBuilder(), holder.logTag, "-load");
        holder.loaded = LogUtil.logLoad("jy-", slotId, holder.bidding ? LogUtil.join(action, "-bidding") : action, false);
        // delayed message for this slot, handled by the holder after 3 s
        Message message = new Message();
        message.obj = slotId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("jy", slotId, appId);
        holder.adNative = AdSdk.getAdManager().createAdNative(context);
        // The code sets the accepted image size from the host here, and no mute flag, unlike the
        // JY interstitial request; mute is never copied for splash.
        AdCode code = new AdCode.Builder().setCodeId(slotId).setImgAcceptedSize(imgWidth, imgHeight).build();
        holder.adNative.loadSplashAd(code, new JySplashLoadListener(holder, slotId, appId, loadCallback, splashCallback, context, tag));
    }

    public JySplashLoader(SplashHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
