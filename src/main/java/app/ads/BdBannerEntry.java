/*
 * Holds one bd slot's bidding flag, floor price, discount and loaded ad, and drives the Baidu SDK
 * for it. init starts the SDK, the chained setters configure the entry, load or loadInterstitial
 * start a request, and renderAd or show attach a loaded banner. The loaded flag is reset at each
 * load and set by whichever result arrives first, so a later duplicate callback is dropped. ecpm
 * starts as the configured price and is replaced by the price the load settles on, which the show
 * and click reports then reuse.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import core.AdLoadCallback;
import core.AdReporter;
import listener.AdListener;
import listener.InterstitialCallback;
import tracking.AdLogger;

/** Per-slot state of a Baidu ad, and the start of the Baidu SDK; loaded lets one result count. */
public class BdBannerEntry {
    /**
     * When true, the ad's own eCPM level is checked against ecpm, which then acts as a floor.
     */
    public boolean bidding;
    public boolean loaded;
    /**
     * Holds the configured price on input; loadInterstitial overwrites it with the bid, discount
     * applied.
     */
    public int ecpm;
    /**
     * Discount in parts of 10000; a value of 2000 takes 20 percent off.
     */
    public int discount;
    public String token;
    public String codeId;
    public String logTag;
    /**
     * Set to "202" when a bid falls below the floor.
     */
    public String bidFailCode;
    public ExpressResponse response;
    public View adView;
    public ExpressInterstitialAd interstitialAd;

    public void init(Context context, String appId) {
        new BDAdConfig.Builder().setAppsid(appId).build(context).init();
        AdLogger.log("init-bd", "version-" + AdSettings.getSDKVersion());
    }

    public void checkVersion() {
        AdLogger.logEvent("code-bd", "version-" + AdSettings.getSDKVersion());
    }

    /**
     * Each setter returns this, so configuration can be chained before load.
     */
    public BdBannerEntry setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public BdBannerEntry setDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    public BdBannerEntry setToken(String token) {
        this.token = token;
        return this;
    }

    public BdBannerEntry setPrice(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public void load(Activity activity, String posId, String requestId, String codeId, AdListener adListener,
            AdLoadCallback callback) {
        this.codeId = codeId;
        // Reset before the request, so this load's first result counts even after an earlier load
        // has finished.
        loaded = false;
        logTag = "banner";
        AdReporter.reportRequest("bd", codeId, requestId);
        new BaiduNativeManager(activity, codeId).loadExpressAd(new RequestParameters.Builder().build(),
                new BaiduExpressListener(this, codeId, requestId, callback, activity, posId, adListener));
    }

    /** Binds the loaded ad's show, click and close to listener, then renders it. */
    public void renderAd(Context context, String sourceId, String requestId, AdListener listener, ExpressResponse ad) {
        // Click and exposure are reported with this entry's codeId, ecpm and discount, so they
        // reflect the most recent load.
        ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                AdReporter.reportClick(context, sourceId, "bd", codeId, ecpm, discount, "", requestId);
                listener.onClick();
            }

            @Override
            public void onAdExposed() {
                AdReporter.reportShow(context, sourceId, "bd", codeId, ecpm, discount, "", requestId);
                listener.onShow();
            }

            // Render results and union clicks are ignored, so neither a load result nor a close
            // follows from them.
            @Override
            public void onAdRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdUnionClick() {
            }
        });
        ad.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
            }

            @Override
            public void onDislikeItemClick(String reason) {
                // Removes the banner from its parent only if adView is set and attached, then
                // tells the listener it closed either way.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                listener.onClose();
            }

            @Override
            public void onDislikeWindowClose() {
            }
        });
        ad.render();
    }

    /** Loads a Baidu interstitial; one of load or no-ad counts, and its events reach callback. */
    public void loadInterstitial(Context context, String codeId, String requestId, String posId,
            InterstitialCallback callback, AdLoadCallback loadCallback) {
        this.codeId = codeId;
        loaded = false;
        logTag = "interstitial";
        AdReporter.reportRequest("bd", codeId, requestId);
        interstitialAd = new ExpressInterstitialAd(context, codeId);
        interstitialAd.setLoadListener(new ExpressInterstitialAd.ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                if (loaded) {
                    return;
                }
                loaded = true;
                // With bidding on and a non-empty level, the level is parsed as the price. A floor
                // of 500 with a level of "480" fails with code 202, while "600" replaces ecpm. The
                // level must be digits, or parseInt throws.
                if (bidding && !interstitialAd.getECPMLevel().equals("")) {
                    int price = Integer.parseInt(interstitialAd.getECPMLevel());
                    if (price < ecpm) {
                        bidFailCode = "202";
                        AdReporter.reportLoadFail("bd", codeId, requestId, "bidding-eCpm<后台设定");
                        loadCallback.onError("bd", codeId);
                        return;
                    }
                    ecpm = price;
                }
                // The discount then applies to the bid or to the configured price: 600 at discount
                // 1000 gives 540. The result replaces ecpm, so the show and click reports use it.
                ecpm = (int) (ecpm * ((10000.0 - discount) / 10000.0));
                AdReporter.reportLoadSuccess("bd", ecpm, discount, codeId, requestId);
                loadCallback.onLoadSuccess("bd", codeId, ecpm);
            }

            @Override
            public void onNoAd(int code, String msg) {
                if (loaded) {
                    return;
                }
                loaded = true;
                AdReporter.reportLoadFail("bd", codeId, requestId, code);
                AdLogger.log(logTag, "bd" + code + "---" + msg);
                loadCallback.onError("bd", codeId);
            }

            @Override
            public void onADExposed() {
                AdReporter.reportShow(context, posId, "bd", codeId, ecpm, discount, "", requestId);
                callback.onShow();
            }

            @Override
            public void onAdClick() {
                AdReporter.reportClick(context, posId, "bd", codeId, ecpm, discount, "", requestId);
                callback.onClick();
            }

            @Override
            public void onAdClose() {
                callback.onClose();
            }
        });
        interstitialAd.load();
    }

    /**
     * Adds the banner only when adView is set; Android's addView throws if the view already has a
     * parent, so adView must not already sit in another container.
     */
    public void show(ViewGroup container) {
        if (adView != null) {
            container.addView(adView);
        }
    }
}
