/*
 * Loads a native ad through AdHost's auction in one of three styles and delivers a single View.
 * style must be set before loadConfig runs, because it decides which networks task offers and how
 * onLoaded gets the view. In draw style it takes the ks or csj feed view, in native style it binds
 * self-rendered material into a new FrameLayout, and in express style it takes the network's
 * rendered view. onLoaded then reports win or loss to the gdt and jy bidders and posts a
 * NativeNotifyTask. listener serves errors and express loads, while drawListener and
 * interactionListener are set only by the three-interface load.
 */
package adloader;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNative;
import com.beizi.fusion.NativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.hailiang.advlib.core.IMultiAdObject;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.HashMap;
import java.util.Map;

import app.ad.loader.NativeNotifyTask;
import app.ads.AdSlotHolder;
import app.ads.AdStateBinder;
import app.ads.BeiziAdHolder;
import app.ads.BeiziNativeListener;
import app.ads.CsjNativeExpressListener;
import app.ads.GdtUnifiedListener;
import app.ads.KsDrawLoadListener;
import app.ads.KsNativeLoadListener;
import app.ads.QmLoadCallback;
import app.ads.GdtNativeAdListener;
import app.ads.GmBannerEntry;
import app.ads.JyNativeAdHolder;
import app.ads.JyNativeExpressLoadListener;
import app.ads.KsAdController;
import app.ads.KsFeedAdListener;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmAdEventListener;
import app.ads.QmLoadListener;
import app.ads.TopOnNativeLoadListener;
import app.ads.TtNativeExpressAdListener;
import cn.jy.ad.sdk.model.AdCode;
import core.AdConfig;
import core.AdLoadCallback;
import listener.AdInteractionListener;
import listener.ExpressAdCallback;
import listener.NativeAdListener;

/**
 * The native (feed, express) ad loader: the winner's rendered view goes to listener.addAdView,
 * and its show, click and close events follow.
 */
public class NativeAdLoader extends AdHost {
    /**
     * Hears errors and is passed to the express and feed load listeners.
     */
    public NativeAdListener listener;
    /** "express" (rendered by the network), "draw" (video feed) or "native" (self-rendered). */
    public String style = "express";
    /**
     * Set only by the style overload of load, together with interactionListener. Draw loads pass
     * drawListener, and self-rendered shows and clicks go to interactionListener, so draw and
     * native loads need that overload.
     */
    public ExpressAdCallback drawListener;
    public AdInteractionListener interactionListener;
    /** The winner's view. */
    public View adView;
    public Map<String, MultiAdHolder> gdtAds = new HashMap<>();
    public Map<String, GmBannerEntry> csjAds = new HashMap<>();
    public Map<String, KsAdController> ksAds = new HashMap<>();
    public Map<String, AdSlotHolder> tkAds = new HashMap<>();
    public Map<String, JyNativeAdHolder> jyAds = new HashMap<>();
    public Map<String, MultiAdController> qmAds = new HashMap<>();
    public Map<String, BeiziAdHolder> beiziAds = new HashMap<>();

    /**
     * style is not reset here, so an instance keeps whatever style an earlier call set; a new
     * instance starts as "express".
     */
    public void load(Activity activity, String posId, NativeAdListener listener) {
        this.listener = listener;
        loadConfig(activity, posId);
    }

    /** Loads an ad of the given style; listener hears every kind's events. */
    public <T extends NativeAdListener & ExpressAdCallback & AdInteractionListener> void load(Activity activity, String posId,
            String style, T listener) {
        // Set before loadConfig, since task reads style for every entry.
        this.style = style;
        drawListener = listener;
        interactionListener = listener;
        load(activity, posId, listener);
    }

    @Override
    protected void onLoaded() {
        if (style.equals("draw")) {
            // In draw style only ks and csj/gm can win, so any winner other than ks is read from
            // the csj map, gm included.
            adView = platform.equals("ks") ? ksAds.get(winnerId).feedView : csjAds.get(winnerId).adView;
        } else if (style.equals("native")) {
            adView = selfRendered();
        } else {
            expressView();
        }
        // Only gdt and jy are told win or loss, because the empty zy and Sigmob maps leave those
        // loops with nothing to do; here bids are reported at load time, not at show.
        reportBids(gdtAds, Map.of(), Map.of(), jyAds);
        // The listener is told through a posted task after adView is set.
        AdConfig.mainHandler.post(new NativeNotifyTask(this));
    }

    /** A self-rendered ad's material, shown in a container of its own. */
    private View selfRendered() {
        FrameLayout container = new FrameLayout(context);
        switch (platform) {
            case "gdt":
                gdtAds.get(winnerId).nativeAdData.bindAdToView(container);
                break;
            case "ks":
                ksAds.get(winnerId).nativeAd.registerViewForInteraction(container, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        interactionListener.onClick();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        interactionListener.onShow();
                    }
                });
                break;
            case "qm":
                qmAds.get(winnerId).adObject.bindView(container, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onADExposed() {
                        interactionListener.onShow();
                    }

                    @Override
                    public void onAdClick() {
                        interactionListener.onClick();
                    }

                    // A qm failure after binding is dropped, so the app hears nothing of it.
                    @Override
                    public void onAdFailed(String message) {
                    }
                });
                break;
        }
        return container;
    }

    private void expressView() {
        // Reads the winner's rendered view from its holder; qm instead gets a new container bound
        // to its ad object with state and event listeners.
        switch (platform) {
            case "gdt":
                adView = gdtAds.get(winnerId).nativeExpressView;
                break;
            case "csj":
            case "gm":
                adView = csjAds.get(winnerId).adView;
                break;
            case "ks":
                adView = ksAds.get(winnerId).expressAdView;
                break;
            case "tk":
                adView = tkAds.get(winnerId).nativeAdView;
                break;
            case "jy":
                // jy's view is asked of its express object at this point rather than stored on the
                // holder.
                adView = jyAds.get(winnerId).nativeExpress.getAdView();
                break;
            case "qm":
                // The qm container is made here, and both listeners get it together with the
                // holder.
                MultiAdController qm = qmAds.get(winnerId);
                FrameLayout container = new FrameLayout(context);
                qm.adObject.setADStateListener(new AdStateBinder(qm, container));
                qm.adObject.bindView(container, new QmAdEventListener(qm, container));
                adView = container;
                break;
            case "as":
                adView = beiziAds.get(winnerId).adView;
                break;
        }
    }

    @Override
    protected void onFailed(String code, String msg) {
        listener.onError(code, msg);
    }

    @Override
    protected Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results) {
        // Draw style takes only ks and csj/gm, and native style only gdt, ks and qm; every other
        // platform gets UNLISTED and is logged and skipped by startEntry.
        if (style.equals("draw")) {
            return plat.equals("ks") ? () -> loadKsDraw(id, bidding, sort, results)
                    : plat.equals("csj") || plat.equals("gm") ? () -> loadCsjDraw(id, sort, results) : UNLISTED;
        }
        if (style.equals("native")) {
            switch (plat) {
                case "gdt":
                    return () -> loadGdtUnified(id, bidding, sort, results);
                case "ks":
                    return () -> loadKsNative(id, bidding, sort, results);
                case "qm":
                    return () -> loadQmNative(id, bidding, sort, results);
                default:
                    return UNLISTED;
            }
        }
        // Express style, the default, covers seven networks.
        switch (plat) {
            case "gdt":
                return () -> loadGdt(id, bidding, sort, results);
            case "csj":
            case "gm":
                return () -> loadCsj(id, sort, results);
            case "ks":
                return () -> loadKs(id, bidding, sort, results);
            case "tk":
                return () -> loadTk(id, bidding, sort, results);
            case "jy":
                return () -> loadJy(id, bidding, sort, results);
            case "qm":
                return () -> loadQm(id, bidding, sort, results);
            case "as":
                return () -> loadBeizi(id, bidding, sort, results);
            default:
                return UNLISTED;
        }
    }

    private void loadGdt(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdHolder holder = gdtHolder(gdtAds, id, bidding, sort, results, 6, "native");
        // loadAD(1) asks for a single ad, as setAdCount(1) and adNum(1) do in the other loads.
        new NativeExpressAD(context, id, new GdtNativeAdListener(holder, id, results, requestId, context, tag, listener)).loadAD(1);
    }

    private void loadCsj(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = csjHolder(csjAds, id, sort, results, "native");
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(new AdSlot.Builder().setCodeId(id).setAdCount(1).build(),
                new TtNativeExpressAdListener(holder, id, requestId, results, context, tag, listener));
    }

    private void loadKs(String id, boolean bidding, int sort, AdLoadCallback results) {
        // The code id must be numeric for Long.parseLong, here and in the other ks loads.
        KsAdController holder = ksHolder(ksAds, id, bidding, sort, results, 6, "native");
        KsAdSDK.getLoadManager().loadConfigFeedAd(new KsScene.Builder(Long.parseLong(id)).adNum(1).build(),
                new KsFeedAdListener(holder, id, requestId, results, context, tag, listener));
    }

    private void loadTk(String id, boolean bidding, int sort, AdLoadCallback results) {
        AdSlotHolder holder = tkHolder(tkAds, id, bidding, sort, results, "native");
        // The TopOn native object is kept on the holder before its request is made.
        holder.nativeAd = new ATNative(context, id, new TopOnNativeLoadListener(holder, id, requestId, results, listener, context, tag));
        holder.nativeAd.makeAdRequest();
    }

    private void loadJy(String id, boolean bidding, int sort, AdLoadCallback results) {
        JyNativeAdHolder holder = jyHolder(jyAds, id, bidding, sort, results, 6, "native");
        holder.adNative.loadNativeExpressAd(new AdCode.Builder().setCodeId(id).build(),
                new JyNativeExpressLoadListener(holder, id, requestId, results, context, tag, listener));
    }

    private void loadQm(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdController holder = qmHolder(qmAds, id, bidding, sort, results, 6, "native");
        // The qm express holder keeps the app listener for the events that follow.
        holder.nativeListener = listener;
        // The request runs now if the holder got one from the SDK; otherwise it goes through the
        // holder's handler.
        invokeQm(holder, 3, new QmLoadListener(holder, id, requestId, results));
    }

    private void loadCsjDraw(String id, int sort, AdLoadCallback results) {
        GmBannerEntry holder = csjHolder(csjAds, id, sort, results, "draw");
        // The cast needs context to be an Activity, which holds because load only takes an
        // Activity.
        TTAdSdk.getAdManager().createAdNative(context).loadExpressDrawFeedAd(new AdSlot.Builder().setCodeId(id).setAdCount(1).build(),
                new CsjNativeExpressListener(holder, id, requestId, results, drawListener, (Activity) context, tag));
    }

    private void loadKsDraw(String id, boolean bidding, int sort, AdLoadCallback results) {
        KsAdController holder = ksHolder(ksAds, id, bidding, sort, results, 7, "draw");
        // Draw results go to drawListener, so this needs the three-interface load.
        KsAdSDK.getLoadManager().loadDrawAd(new KsScene.Builder(Long.parseLong(id)).adNum(1).build(),
                new KsDrawLoadListener(holder, id, requestId, results, (Activity) context, tag, drawListener));
    }

    private void loadKsNative(String id, boolean bidding, int sort, AdLoadCallback results) {
        // Self-rendered ks ads report back through results only; their view is bound later in
        // selfRendered.
        KsAdController holder = ksHolder(ksAds, id, bidding, sort, results, 11, "native");
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(Long.parseLong(id)).adNum(1).build(),
                new KsNativeLoadListener(holder, id, requestId, results));
    }

    private void loadGdtUnified(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdHolder holder = gdtHolder(gdtAds, id, bidding, sort, results, 11, "native");
        // gdt's self-rendered listener is given interactionListener rather than listener.
        holder.nativeAd = new NativeUnifiedAD(context, id, new GdtUnifiedListener(holder, id, requestId, results, context, tag, interactionListener));
        holder.nativeAd.loadData(1);
    }

    private void loadQmNative(String id, boolean bidding, int sort, AdLoadCallback results) {
        MultiAdController holder = qmHolder(qmAds, id, bidding, sort, results, 11, "native");
        // qm self-rendered loads use a different ad type and load callback from the express ones.
        invokeQm(holder, 4, new QmLoadCallback(holder, id, requestId, results));
    }

    private void loadBeizi(String id, boolean bidding, int sort, AdLoadCallback results) {
        BeiziAdHolder holder = beiziHolder(beiziAds, id, bidding, sort, results, "native");
        // The Beizi native ad is kept on the holder, and when it wins its view is read from
        // holder.adView.
        holder.nativeAd = new NativeAd(context, id, new BeiziNativeListener(holder, id, requestId, results, context, tag, listener), 3000);
        holder.nativeAd.loadAd(0, 0);
    }
}
