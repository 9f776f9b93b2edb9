/*
 * Loads one position's splash ad from several ad platforms and shows the winner inside a container
 * the caller provides. loadAd records the requested image size and the listener, then passes the
 * position to AdHost.loadConfig, which builds each source's work through task. Most sources load
 * here into a per-slot holder map. The jy and zy sources use their own loader classes, which
 * receive this host. Every SDK listener gets splashCallback, so events go to the listener set
 * last. After onLoaded sets ready, showAd spends it and shows the holder named by platform and
 * winnerId.
 */
package adloader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import app.ad.loader.JySplashLoader;
import app.ad.loader.ZySplashLoader;
import app.ads.AdLoadRequest;
import app.ads.AdSlotHolder;
import app.ads.AnythinkSplashListener;
import app.ads.BeiziAdHolder;
import app.ads.BeiziSplashListener;
import app.ads.CsjSplashLoadListener;
import app.ads.GdtSplashListener;
import app.ads.GmBannerEntry;
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.KsSplashLoadListener;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmSimpleAdListener;
import app.ads.QmSplashListener;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobSplashListener;
import core.AdConfig;
import core.AdLoadCallback;
import listener.SplashAdCallback;

/**
 * The splash loader and the SDK's public splash ad: loadAd loads the position's splash, showAd
 * puts the winner in a container; the events reach the listener set last.
 */
public class SplashHost extends AdHost {
    /**
     * The requested ad size from loadAd; in this class the csj slot and the beizi load read it.
     */
    public int imgWidth;
    public int imgHeight;
    /**
     * Replaced by each loadAd and by setListener; splashCallback reads it on every event.
     */
    private SplashAdCallback listener;
    /** Hands every event to the listener set last, so setListener also redirects a loaded ad. */
    public final SplashAdCallback splashCallback = relay(SplashAdCallback.class, () -> listener);
    /**
     * Holders keyed by slot id, one map per platform, filled while loading and read by showAd with
     * winnerId; only the gdt, zy, sig and jy maps go to reportBids.
     */
    public Map<String, JyNativeAdHolder> jySplashAds = new HashMap<>();
    public Map<String, AdLoadRequest> zySplashAds = new HashMap<>();
    public Map<String, GmBannerEntry> csjSplashAds = new HashMap<>();
    public Map<String, MultiAdHolder> gdtSplashAds = new HashMap<>();
    public Map<String, KsAdController> ksSplashAds = new HashMap<>();
    public Map<String, MultiAdController> qmSplashAds = new HashMap<>();
    public Map<String, BeiziAdHolder> beiziSplashAds = new HashMap<>();
    public Map<String, AdSlotHolder> tkSplashAds = new HashMap<>();
    public Map<String, SigmobBiddingManager> sigSplashAds = new HashMap<>();

    /**
     * The listener is set before loading starts, so a load or failure reported while loadConfig
     * runs already reaches it.
     */
    public void loadAd(Context context, String posId, int width, int height, SplashAdCallback callback) {
        imgWidth = width;
        imgHeight = height;
        listener = callback;
        loadConfig(context, posId);
    }

    public void setListener(SplashAdCallback callback) {
        listener = callback;
    }

    @Override
    protected void onLoaded() {
        ready = true;
        // Unlike the reward loader, the load notice is given directly in this call rather than
        // posted to the main handler.
        splashCallback.onLoad();
    }

    @Override
    protected void onFailed(String code, String msg) {
        splashCallback.onError(code, msg);
    }

    @Override
    protected Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results) {
        // jy and zy get their own loader objects, csj and gm share one path, "as" maps to the
        // beizi load and "tk" to the AnyThink load, and any other name gets UNLISTED.
        switch (plat) {
            case "jy":
                return new JySplashLoader(this, id, bidding, sort, results);
            case "zy":
                return new ZySplashLoader(this, id, bidding, sort, results);
            case "csj":
            case "gm":
                return () -> loadCsj(id, sort, results);
            case "gdt":
                return () -> loadGdt(id, bidding, sort, results);
            case "ks":
                return () -> loadKs(id, bidding, sort, results);
            case "qm":
                return () -> loadQm(id, bidding, sort, results);
            case "as":
                return () -> loadBeizi(id, bidding, sort, results);
            case "tk":
                return () -> loadTk(id, bidding, sort, results);
            case "sig":
                return () -> loadSigmob(id, bidding, sort, results);
            default:
                return UNLISTED;
        }
    }

    /**
     * No bidding flag reaches csj or gm. The image size comes from loadAd, and results reaches
     * this load only through csjHolder, not through the listener.
     */
    private void loadCsj(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = csjHolder(csjSplashAds, id, sort, results, "splash");
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder().setCodeId(id)
                .setImageAcceptedSize(imgWidth, imgHeight).build(), new CsjSplashLoadListener(holder, id, requestId, context, tag, splashCallback), 3000);
    }

    private void loadGdt(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdHolder holder = gdtHolder(gdtSplashAds, id, bidding, sort, results, 1, "splash");
        holder.splashAd = new SplashAD(context, id, new GdtSplashListener(holder, splashCallback, id, requestId, results, context, tag), 3000);
        // fetchAdOnly loads the ad without displaying it; showAd later calls
        // splashAd.showAd(container) on the winner.
        holder.splashAd.fetchAdOnly();
    }

    private void loadKs(String id, boolean bidding, int sort, AdLoadCallback results) {
        KsAdController holder = ksHolder(ksSplashAds, id, bidding, sort, results, 1, "splash");
        // Long.parseLong throws NumberFormatException for a non-numeric ks slot id.
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(Long.parseLong(id)).build(),
                new KsSplashLoadListener(holder, id, requestId, results, context, tag, splashCallback));
    }

    private void loadQm(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdController holder = qmHolder(qmSplashAds, id, bidding, sort, results, 1, "splash");
        // qm gets the relay on the holder as splashListener; the QmSimpleAdListener passed to
        // invokeQm is built without it.
        holder.splashListener = splashCallback;
        invokeQm(holder, 1, new QmSimpleAdListener(holder, id, requestId, results));
    }

    private void loadBeizi(String id, boolean bidding, int sort, AdLoadCallback results) {
        BeiziAdHolder holder = beiziHolder(beiziSplashAds, id, bidding, sort, results, "splash");
        // beizi gets the slot id with a null second argument, and its load takes the requested
        // width and height.
        holder.splashAd = new SplashAd(context, null, id, new BeiziSplashListener(holder, id, requestId, results, context, tag, splashCallback), 3000);
        holder.splashAd.loadAd(imgWidth, imgHeight);
    }

    private void loadTk(String id, boolean bidding, int sort, AdLoadCallback results) {
        AdSlotHolder holder = tkHolder(tkSplashAds, id, bidding, sort, results, "splash");
        holder.splashAd = new ATSplashAd(context, id, new AnythinkSplashListener(holder, id, requestId, results, splashCallback, context, tag));
        holder.splashAd.loadAd();
    }

    private void loadSigmob(String id, boolean bidding, int sort, AdLoadCallback results) {
        SigmobBiddingManager holder = sigmobHolder(sigSplashAds, id, bidding, sort, results, 1, "splash");
        // Unlike the reward loader, this Sigmob request carries no user id.
        holder.splashAd = new WindSplashAD(new WindSplashAdRequest(id, "", null),
                new SigmobSplashListener(holder, context, tag, id, requestId, splashCallback, results));
        holder.splashAd.loadAd();
    }

    /** Shows the winner in container and tells the bidders whether they won. */
    public void showAd(Activity activity, ViewGroup container) {
        // A showAd before a successful load, or a second showAd after one, reports CJ-10007 and
        // shows nothing.
        if (!ready) {
            splashCallback.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        ready = false;
        // Bid results are reported before display, and only for the gdt, zy, sig and jy holders.
        reportBids(gdtSplashAds, zySplashAds, sigSplashAds, jySplashAds);
        switch (platform) {
            case "jy":
                jySplashAds.get(winnerId).splashAd.show(container);
                break;
            case "zy":
                zySplashAds.get(winnerId).splashAd.show(container);
                break;
            case "csj":
            case "gm":
                csjSplashAds.get(winnerId).splashAd.showSplashView(container);
                break;
            case "gdt":
                gdtSplashAds.get(winnerId).splashAd.showAd(container);
                break;
            case "ks":
                // ks has no show call here: the view the holder kept from loading is added to the
                // container directly.
                container.addView(ksSplashAds.get(winnerId).view);
                break;
            case "qm":
                MultiAdController qm = qmSplashAds.get(winnerId);
                // qm gets its display listener only at show time, built from the holder and this
                // container.
                qm.adObject.showSplashView(container, new QmSplashListener(qm, container));
                break;
            case "as":
                beiziSplashAds.get(winnerId).splashAd.show(container);
                break;
            case "tk":
                // tk is the only platform here whose show needs the activity as well as the
                // container.
                tkSplashAds.get(winnerId).splashAd.show(activity, container);
                break;
            case "sig":
                sigSplashAds.get(winnerId).splashAd.show(container);
                break;
        }
    }
}
