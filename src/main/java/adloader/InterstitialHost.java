/*
 * Loads an interstitial through AdHost's auction across many networks and shows the winner. Most
 * networks get a loader task object from app.ad.loader built with this host; csj and gm load a
 * full-screen video here. show reads the winner's ad from the matching holder map or supplyLoader.
 * It needs a finished load: it reports win or loss to the gdt, zy, Sigmob and jy bidders, shows
 * the winner on the given activity, and then clears platform so the same ad is not shown twice.
 */
package adloader;

import android.app.Activity;


import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsVideoPlayConfig;


import java.util.HashMap;
import java.util.Map;

import adsource.SupplyLoadController;
import app.ad.loader.BeiziInterstitialLoader;
import app.ad.loader.SupplyInterstitialLoader;
import app.ad.loader.BaiduInterstitialLoader;
import app.ad.loader.GdtInterstitialLoader;
import app.ad.loader.JyInterstitialLoader;
import app.ad.loader.KsInterstitialLoader;
import app.ad.loader.QmInterstitialLoader;
import app.ad.loader.SigmobInterstitialLoader;
import app.ad.loader.TopOnInterstitialLoader;
import app.ad.loader.ZyInterstitialLoader;
import app.ads.AdLoadRequest;
import app.ads.AdSlotHolder;
import app.ads.BdBannerEntry;
import app.ads.BeiziAdHolder;
import app.ads.GmBannerEntry;
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmAdInteractionListener;
import app.ads.SigmobBiddingManager;
import app.ads.TtFullScreenLoadListener;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import core.AdConfig;
import core.AdLoadCallback;
import listener.InterstitialCallback;

/**
 * The interstitial loader: callback hears onLoaded once an ad is loaded (or onError), and
 * show puts the winner on the activity and tells the bidders whether they won.
 */
public class InterstitialHost extends AdHost {
    public InterstitialCallback callback;
    /**
     * Turns off the video sound of a ks interstitial at show time; no other network reads it here.
     */
    public boolean mute;
    public Map<String, MultiAdHolder> gdtAds = new HashMap<>();
    public Map<String, KsAdController> ksAds = new HashMap<>();
    public Map<String, MultiAdController> qmAds = new HashMap<>();
    public Map<String, JyNativeAdHolder> jyAds = new HashMap<>();
    public Map<String, SigmobBiddingManager> sigmobAds = new HashMap<>();
    public Map<String, AdSlotHolder> anythinkAds = new HashMap<>();
    public Map<String, BeiziAdHolder> beiziAds = new HashMap<>();
    public Map<String, BdBannerEntry> baiduAds = new HashMap<>();
    public Map<String, AdLoadRequest> zyAds = new HashMap<>();
    /**
     * Used for the "sup" supply, which show passes to SupplyVideoActivity.
     */
    public SupplyLoadController supplyLoader;
    public Map<String, GmBannerEntry> csjAds = new HashMap<>();

    public void load(Activity activity, String posId, boolean mute, InterstitialCallback callback) {
        this.mute = mute;
        this.callback = callback;
        loadConfig(activity, posId);
    }

    @Override
    protected Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results) {
        // ks and bd also get the entry's token as extra. "sup" gets neither id nor price; since
        // started lets it through, only an empty id skips it.
        switch (plat) {
            case "gdt":
                return new GdtInterstitialLoader(this, id, bidding, sort, results);
            case "ks":
                return new KsInterstitialLoader(this, id, bidding, extra, sort, results);
            case "qm":
                return new QmInterstitialLoader(this, id, bidding, sort, results);
            case "jy":
                return new JyInterstitialLoader(this, id, bidding, sort, results);
            case "sig":
                return new SigmobInterstitialLoader(this, id, bidding, sort, results);
            case "tk":
                return new TopOnInterstitialLoader(this, id, bidding, sort, results);
            case "as":
                return new BeiziInterstitialLoader(this, id, bidding, sort, results);
            case "bd":
                return new BaiduInterstitialLoader(this, id, bidding, extra, sort, results);
            case "zy":
                return new ZyInterstitialLoader(this, id, bidding, sort, results);
            case "csj":
            case "gm":
                return () -> loadCsj(id, sort, results);
            case "sup":
                return new SupplyInterstitialLoader(this, results);
            default:
                return UNLISTED;
        }
    }

    /** A csj interstitial is its full-screen video. */
    private void loadCsj(String id, int sort, AdLoadCallback results) {
        // context comes from loadConfig, which stores the activity passed to load.
        GmBannerEntry holder = csjHolder(csjAds, id, sort, results, "interstitial");
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(id).build(),
                new TtFullScreenLoadListener(holder, id, results, requestId, context, tag, callback));
    }

    @Override
    protected void onLoaded() {
        // The callback is called straight from finish, not through a posted task as the
        // full-screen and native loaders do.
        callback.onLoaded();
    }

    @Override
    protected void onFailed(String code, String msg) {
        callback.onError(code, msg);
    }

    /** Shows the winner on activity and tells the bidders whether they won. */
    public void show(Activity activity) {
        // platform is null before a load succeeds, after destroy and after a previous show, so
        // each of these reports CJ-10007.
        if (platform == null) {
            callback.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // Bids are reported before the ad shows, on every show that gets past the null check.
        reportBids(gdtAds, zyAds, sigmobAds, jyAds);
        switch (platform) {
            case "gdt":
                gdtAds.get(winnerId).interstitialAdAlt.show(activity);
                break;
            case "ks":
                ksAds.get(winnerId).interstitialAd.showInterstitialAd(activity,
                        new KsVideoPlayConfig.Builder().videoSoundEnable(!mute).build());
                break;
            case "qm":
                MultiAdController qm = qmAds.get(winnerId);
                qm.adObject.showInteractionAd(activity, new QmAdInteractionListener(qm, activity));
                break;
            case "jy":
                jyAds.get(winnerId).interstitialAd.show(activity);
                break;
            case "sig":
                sigmobAds.get(winnerId).interstitialAd.show(activity);
                break;
            case "tk":
                anythinkAds.get(winnerId).interstitialAd.show(activity);
                break;
            case "as":
                beiziAds.get(winnerId).interstitialAd.showAd(activity);
                break;
            case "bd":
                baiduAds.get(winnerId).interstitialAd.show(activity);
                break;
            case "zy":
                zyAds.get(winnerId).interstitialAd.show(activity);
                break;
            case "csj":
            case "gm":
                csjAds.get(winnerId).fullScreenAd.showFullScreenVideoAd(activity);
                break;
            case "sup":
                // The supply ad opens in its own activity, which is given supplyLoader.
                SupplyVideoActivity.start(activity, supplyLoader);
                break;
        }
        // Clearing platform makes the next show fail with CJ-10007 until another load wins.
        platform = null;
    }
}
