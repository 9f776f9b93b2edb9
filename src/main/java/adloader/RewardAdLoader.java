/*
 * Loads one position's reward video from several ad platforms and plays the one that won. loadAd
 * clears ready and passes the position to AdHost.loadConfig, which builds each source's work
 * through the task override. Each load method gets or makes a per-slot holder in that platform's
 * map and starts the SDK load. Every SDK listener receives rewardCallback, so rewards and display
 * events go to the current listener. AdHost then calls onLoaded or onFailed. show spends ready and
 * uses platform and winnerId to choose the holder to play, so each show needs its own successful
 * load.
 */
package adloader;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import adsource.SupplyLoadController;
import app.ad.loader.RewardNotifyTask;
import app.ad.loader.SupplyRewardLoader;
import app.ad.sdk.RewardVideoAd;
import app.ads.AdLoadRequest;
import app.ads.CsjRewardListener;
import app.ads.GdtRewardVideoListener;
import app.ads.GmBannerEntry;
import app.ads.JyNativeAdHolder;
import app.ads.JyRewardVideoListener;
import app.ads.KsAdController;
import app.ads.KsRewardVideoListener;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmRewardVideoListener;
import app.ads.QmSimpleAdListener;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobRewardListener;
import app.ads.ZyAdListener;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cn.jy.ad.sdk.model.AdCode;
import core.AdConfig;
import core.AdLoadCallback;
import listener.RewardAdCallback;

/**
 * The reward video loader and the SDK's public reward ad: loadAd loads the position's reward
 * video, show plays the winner; the events, the reward among them, reach the listener set last.
 */
public class RewardAdLoader extends AdHost {
    /** The lowest supply price worth loading. */
    public int priceFloor;
    /**
     * In this class only show reads it, handing it to SupplyVideoActivity when the supply source
     * won; nothing here assigns it.
     */
    public SupplyLoadController supplyController;
    private RewardAdCallback listener;
    /**
     * Read as each platform's load starts, so set it before loadAd; gdt and ks take the opposite
     * flag (sound on), while jy takes it as is.
     */
    private boolean muted;
    /**
     * Defaults to empty, so a loader that never calls setUserId still passes a non-null id to the
     * holders, the Sigmob request and AdConfig.rewardUserId.
     */
    private String userId = "";
    /** Hands every event to the listener set last, so setListener also redirects a loaded ad. */
    public final RewardAdCallback rewardCallback = relay(RewardAdCallback.class, () -> listener);
    /**
     * Holders keyed by slot id, one map per platform; each load method passes its map and slot id
     * to the holder helper, and show fetches the winner with winnerId. Only the gdt, zy, sigmob
     * and jy maps go to reportBids.
     */
    public Map<String, GmBannerEntry> csjAds = new HashMap<>();
    public Map<String, MultiAdHolder> gdtAds = new HashMap<>();
    public Map<String, JyNativeAdHolder> jyAds = new HashMap<>();
    public Map<String, KsAdController> ksAds = new HashMap<>();
    public Map<String, MultiAdController> qmAds = new HashMap<>();
    public Map<String, SigmobBiddingManager> sigmobAds = new HashMap<>();
    public Map<String, AdLoadRequest> zyAds = new HashMap<>();

    /**
     * loadConfig and every platform load read this context, so set it before loadAd.
     */
    public RewardAdLoader setContext(Context context) {
        this.context = context;
        return this;
    }

    /** true plays the video muted. */
    public RewardAdLoader setMute(boolean muted) {
        this.muted = muted;
        return this;
    }

    /** The app's user id, sent with the reward so the app's server can check it. */
    public RewardAdLoader setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Can be called before or after loadAd, because rewardCallback looks this field up on each
     * event.
     */
    public void setListener(RewardAdCallback callback) {
        listener = callback;
    }

    public void loadAd(String posId) {
        // Cleared first, so a show made while this new load runs fails with CJ-10007 and does not
        // play an ad left from the earlier load.
        ready = false;
        loadConfig(context, posId);
    }

    @Override
    protected void onLoaded() {
        // The load notice goes through a RewardNotifyTask posted on AdConfig.mainHandler, so it
        // runs later on that handler's thread rather than inside this call.
        ready = true;
        AdConfig.mainHandler.post(new RewardNotifyTask(this));
    }

    @Override
    protected void onFailed(String code, String msg) {
        // Failure goes straight to the listener with AdHost's code and message; ready is still
        // false from loadAd.
        rewardCallback.onError(code, msg);
    }

    @Override
    protected Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results) {
        // Maps a configured platform name to the work that loads it: csj and gm share one path,
        // "sup" loads the SDK's own supply ad, and any other name gets the UNLISTED task.
        switch (plat) {
            case "csj":
            case "gm":
                return () -> loadCsj(id, sort, results);
            case "gdt":
                return () -> loadGdt(id, bidding, sort, results);
            case "jy":
                return () -> loadJy(id, bidding, sort, results);
            case "ks":
                return () -> loadKs(id, bidding, sort, results);
            case "qm":
                return () -> loadQm(id, bidding, sort, results);
            case "sig":
                return () -> loadSigmob(id, bidding, sort, results);
            case "zy":
                return () -> loadZy(id, bidding, sort, results);
            case "sup":
                return new SupplyRewardLoader(this, sort, results);
            default:
                return UNLISTED;
        }
    }

    /**
     * No bidding flag reaches csj or gm here, so their holder is made without one.
     */
    private void loadCsj(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = csjHolder(csjAds, id, sort, results, "reward");
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder().setCodeId(id).build(),
                new CsjRewardListener(holder, id, requestId, results, context, tag, rewardCallback));
    }

    private void loadGdt(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdHolder holder = gdtHolder(gdtAds, id, bidding, sort, results, 5, "reward");
        // The user id goes into the holder's slotId field; the jy, ks, qm, sigmob and zy loads
        // likewise put it in a holder field.
        holder.slotId = userId;
        // The last argument is !muted, so muted=true loads the gdt video with its sound off.
        holder.rewardVideoAd = new RewardVideoAD(context, id, new GdtRewardVideoListener(holder, id, requestId, results, context, tag, rewardCallback), !muted);
        holder.rewardVideoAd.loadAD();
    }

    private void loadJy(String id, boolean bidding, int sort, AdLoadCallback results) {
        JyNativeAdHolder holder = jyHolder(jyAds, id, bidding, sort, results, 5, "reward");
        holder.slotId = userId;
        holder.adNative.loadRewardVideoAd(new AdCode.Builder().setCodeId(id).setMute(muted).build(),
                new JyRewardVideoListener(holder, id, requestId, results, context, tag, rewardCallback));
    }

    private void loadKs(String id, boolean bidding, int sort, AdLoadCallback results) {
        KsAdController holder = ksHolder(ksAds, id, bidding, sort, results, 5, "reward");
        holder.posId = userId;
        // soundEnable is the inverse of muted, as with gdt.
        holder.soundEnable = !muted;
        // Long.parseLong throws NumberFormatException for a non-numeric ks slot id, before any
        // listener is attached.
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(Long.parseLong(id)).build(),
                new KsRewardVideoListener(holder, id, requestId, results, context, tag, rewardCallback));
    }

    private void loadQm(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdController holder = qmHolder(qmAds, id, bidding, sort, results, 5, "reward");
        holder.source = userId;
        // The qm load passes no reward listener to the SDK here; instead the relay is stored on
        // the holder as feedListener. invokeQm gets a QmSimpleAdListener built without it.
        holder.feedListener = rewardCallback;
        invokeQm(holder, 5, new QmSimpleAdListener(holder, id, requestId, results));
    }

    private void loadSigmob(String id, boolean bidding, int sort, AdLoadCallback results) {
        SigmobBiddingManager holder = sigmobHolder(sigmobAds, id, bidding, sort, results, 5, "reward");
        holder.appId = userId;
        // The user id also goes into the Sigmob request itself.
        holder.rewardAd = new WindRewardVideoAd(new WindRewardAdRequest(id, userId, null));
        holder.rewardAd.setWindRewardVideoAdListener(new SigmobRewardListener(holder, id, requestId, results, context, tag, rewardCallback));
        holder.rewardAd.loadAd();
    }

    private void loadZy(String id, boolean bidding, int sort, AdLoadCallback results) {
        AdLoadRequest holder = zyHolder(zyAds, id, bidding, sort, results, 5, "reward");
        holder.appId = userId;
        holder.videoAd = new RewardVideoAd(context, id, new ZyAdListener(holder, tag, requestId, context, rewardCallback, id, results));
        holder.videoAd.loadAd();
    }

    /** Plays the winner on activity and tells the bidders whether they won. */
    public void show(Activity activity) {
        // A show before onLoaded, or after loadAd has started again, reports CJ-10007 and plays
        // nothing.
        if (!ready) {
            rewardCallback.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // Cleared before playing, so each successful load allows one show.
        ready = false;
        // A single static value shared by all loaders, overwritten with this loader's user id on
        // every show.
        AdConfig.rewardUserId = userId;
        // Bid results are reported before playback, and only for the gdt, zy, sigmob and jy
        // holders.
        reportBids(gdtAds, zyAds, sigmobAds, jyAds);
        // platform and winnerId are the values AdHost set for the last load.
        switch (platform) {
            case "csj":
            case "gm":
                csjAds.get(winnerId).rewardVideoAd.showRewardVideoAd(activity);
                break;
            case "gdt":
                gdtAds.get(winnerId).rewardVideoAd.showAD(activity);
                break;
            case "jy":
                jyAds.get(winnerId).rewardVideo.show(activity);
                break;
            case "ks":
                ksAds.get(winnerId).showRewardVideo(activity);
                break;
            case "qm":
                MultiAdController qm = qmAds.get(winnerId);
                // qm gets its playback listener only at show time, built from the holder and this
                // activity.
                qm.adObject.showRewardVideo(activity, new QmRewardVideoListener(qm, activity));
                break;
            case "sig":
                sigmobAds.get(winnerId).rewardAd.show(activity);
                break;
            case "zy":
                zyAds.get(winnerId).videoAd.show(activity);
                break;
            case "sup":
                // The supply ad plays in its own activity, driven by supplyController.
                SupplyVideoActivity.start(activity, supplyController);
                break;
        }
    }
}
