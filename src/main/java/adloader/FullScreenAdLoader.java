package adloader;

import android.app.Activity;
import android.os.Message;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.ad.loader.FullScreenNotifyTask;
import app.ads.CsjFullScreenListener2;
import app.ads.GmBannerEntry;
import app.ads.KsAdController;
import app.ads.KsFullScreenLoadListener;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobInterstitialListener;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import listener.FullScreenAdCallback;
import util.LogUtil;

/**
 * The full-screen video loader: listener hears onLoad once a video is loaded (or onError), and
 * show plays the winner. A csj video plays as soon as it loads, as its listener does.
 */
public class FullScreenAdLoader extends AdHost {
    public FullScreenAdCallback listener;
    private Activity activity;
    public Map<String, GmBannerEntry> csjAds = new HashMap<>();
    public Map<String, KsAdController> ksAds = new HashMap<>();
    public Map<String, SigmobBiddingManager> sigmobAds = new HashMap<>();

    public void load(Activity activity, String posId, FullScreenAdCallback listener) {
        this.activity = activity;
        this.listener = listener;
        loadConfig(activity, posId);
    }

    @Override
    protected void onLoaded() {
        AdConfig.mainHandler.post(new FullScreenNotifyTask(this));
    }

    @Override
    protected void onFailed(String code, String msg) {
        listener.onError(code, msg);
    }

    @Override
    protected Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results) {
        switch (plat) {
            case "csj":
            case "gm":
                return AdConfig.csjInited || AdConfig.gmInited ? () -> loadCsj(id, sort, results) : null;
            case "ks":
                return AdConfig.ksInited ? () -> loadKs(id, bidding, sort, results) : null;
            case "sig":
                return AdConfig.sigmobInited ? () -> loadSigmob(id, bidding, sort, results) : null;
            default:
                return null;
        }
    }

    private void loadCsj(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = new GmBannerEntry();
        csjAds.put(id, holder);
        holder.discount = minEcpm;
        holder.ecpm = sort;
        holder.codeId = id;
        holder.requestId = appId;
        holder.logTag = "fullscreen";
        holder.callback = results;
        Message message = LogUtil.timeoutMessage(false, holder.timedOutMap, id);
        message.obj = id;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest(holder.platform, id, appId);
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(id).build(),
                new CsjFullScreenListener2(holder, id, appId, results, activity, tag, listener));
    }

    private void loadKs(String id, boolean bidding, int sort, AdLoadCallback results) {
        KsAdController holder = new KsAdController();
        ksAds.put(id, holder);
        holder.bidding = bidding;
        holder.discountRate = minEcpm;
        holder.ecpm = sort;
        holder.callback = results;
        holder.contentId = id;
        holder.slotId = appId;
        holder.adType = 4;
        holder.logTag = "fullscreen";
        Message message = LogUtil.timeoutMessage(false, holder.loadedFlags, id);
        message.obj = id;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest("ks", id, appId);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(Long.parseLong(id)).build(),
                new KsFullScreenLoadListener(holder, id, appId, results, activity, tag, listener));
    }

    private void loadSigmob(String id, boolean bidding, int sort, AdLoadCallback results) {
        SigmobBiddingManager holder = new SigmobBiddingManager();
        sigmobAds.put(id, holder);
        holder.biddingEnabled = bidding;
        holder.minPrice = minEcpm;
        holder.auctionPrice = sort;
        holder.errorCallback = results;
        holder.reportTag = appId;
        holder.biddingSource = 3;
        holder.traceId = "fullscreen";
        Message message = LogUtil.timeoutMessage(false, holder.handledSlots, id);
        message.obj = id;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest("sig", id, appId);
        holder.interstitialAd = new WindNewInterstitialAd(new WindNewInterstitialAdRequest(id, "", null));
        holder.interstitialAd.setWindNewInterstitialAdListener(new SigmobInterstitialListener(holder, id, appId, results, activity, tag, listener));
        holder.interstitialAd.loadAd();
    }

    /** Plays the winner; a csj winner is already playing. */
    public void show(Activity activity) {
        if ("sig".equals(platform)) {
            sigmobAds.get(winnerId).sendWinNotification(grossUp(secondPrice));
            sigmobAds.get(winnerId).interstitialAd.show(activity);
        }
        if ("ks".equals(platform)) {
            KsAdController winner = ksAds.get(winnerId);
            winner.setBidEcpm(grossUp(secondPrice));
            winner.fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }
}
