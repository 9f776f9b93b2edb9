/*
 * Loads a full-screen video through AdHost's auction from csj/gm, ks or Sigmob, and plays the
 * winner. load keeps the activity and listener before calling loadConfig, since the load tasks
 * build SDK requests and load listeners from them. On success a FullScreenNotifyTask is posted
 * instead of calling the listener directly, and each network's load listener also receives the app
 * listener for its own events.
 */
package adloader;

import android.app.Activity;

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
import app.ads.CsjFullScreenLoadListener;
import app.ads.GmBannerEntry;
import app.ads.KsAdController;
import app.ads.KsFullScreenLoadListener;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobFullScreenListener;
import core.AdConfig;
import core.AdLoadCallback;
import listener.FullScreenAdCallback;

/**
 * The full-screen video loader: listener hears onLoad once a video is loaded (or onError), and
 * show plays the winner.
 */
public class FullScreenAdLoader extends AdHost {
    public FullScreenAdCallback listener;
    private Activity activity;
    /**
     * Holders by code id, filled by the load tasks and read by show through winnerId.
     */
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
                return () -> loadCsj(id, sort, results);
            case "ks":
                return () -> loadKs(id, bidding, sort, results);
            case "sig":
                return () -> loadSigmob(id, bidding, sort, results);
            default:
                return UNLISTED;
        }
    }

    /**
     * Both csj and gm entries take this TTAdSdk path, and show plays them from the same map.
     */
    private void loadCsj(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = csjHolder(csjAds, id, sort, results, "fullscreen");
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(id).build(),
                new CsjFullScreenLoadListener(holder, id, requestId, results, activity, tag, listener));
    }

    private void loadKs(String id, boolean bidding, int sort, AdLoadCallback results) {
        KsAdController holder = ksHolder(ksAds, id, bidding, sort, results, 4, "fullscreen");
        // The code id must be numeric, because Long.parseLong throws on anything else.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(Long.parseLong(id)).build(),
                new KsFullScreenLoadListener(holder, id, requestId, results, activity, tag, listener));
    }

    private void loadSigmob(String id, boolean bidding, int sort, AdLoadCallback results) {
        SigmobBiddingManager holder = sigmobHolder(sigmobAds, id, bidding, sort, results, 3, "fullscreen");
        // The Sigmob ad is kept on the holder, so show can report the win on it and play it.
        holder.interstitialAd = new WindNewInterstitialAd(new WindNewInterstitialAdRequest(id, "", null));
        holder.interstitialAd.setWindNewInterstitialAdListener(new SigmobFullScreenListener(holder, id, requestId, results, activity, tag, listener));
        holder.interstitialAd.loadAd();
    }

    /** Plays the winner. */
    public void show(Activity activity) {
        // With no winner, platform is null and no branch runs; otherwise the winner's holder is
        // expected in its map.
        if ("csj".equals(platform) || "gm".equals(platform)) {
            csjAds.get(winnerId).showFullScreenAd(activity, requestId, tag, listener);
        }
        if ("sig".equals(platform)) {
            // The Sigmob winner is told the grossed-up second price just before it plays; discount
            // 2000 and a second of 320 send 400.
            sigmobAds.get(winnerId).sendWinNotification(grossUp(secondPrice));
            sigmobAds.get(winnerId).interstitialAd.show(activity);
        }
        if ("ks".equals(platform)) {
            KsAdController winner = ksAds.get(winnerId);
            // ks gets the grossed-up second price as its bid eCPM before the video shows.
            winner.setBidEcpm(grossUp(secondPrice));
            winner.fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }
}
