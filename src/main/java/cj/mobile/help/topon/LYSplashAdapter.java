/*
 * Adapts TopOn's custom splash calls to a SplashHost sized by width and height. Both entry points
 * read appid and unitid, resolve the size, call TopOnAdConfig.init, and load through startLoad
 * unless a bid result for the unit is waiting in cacheStates. During a bid, startLoad's callback
 * records the ad and a success flag in splashAds and cacheStates for the next loadCustomNetworkAd
 * to consume. The load-time callback forwards show, close and click to mImpressionListener. show
 * swaps in a callback that forwards the same three.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import d3.TopOnAdConfig;

import tracking.AdLogger;

import listener.SplashAdCallback;

import java.util.Map;

import ad.banner.AdSdkManager;
import adloader.SplashHost;

/**
 * TopOn custom splash adapter for "LYAD". It uses the same bid-then-load handoff through
 * TopOnAdConfig as the rewarded-video adapter, keyed by unit id.
 */
public class LYSplashAdapter extends CustomSplashAdapter {

    /**
     * The splash size handed to SplashHost.loadAd. Each entry point resets it to 1080x1920 before
     * any localExtra override.
     */
    public int width, height;

    public SplashHost ad = new SplashHost();

    public String unitId;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appid = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        // The size defaults to 1080x1920 unless localExtra carries key_width or key_height. Those values
        // are parsed from their string form, so a non-integer value throws NumberFormatException.
        width = 1080;
        height = 1920;
        if (localExtra.containsKey("key_width")) {
            width = Integer.parseInt(localExtra.get("key_width").toString());
        }
        if (localExtra.containsKey("key_height")) {
            height = Integer.parseInt(localExtra.get("key_height").toString());
        }
        TopOnAdConfig.init(context,appid);
        // A stored state means a bid already loaded or failed this unit. The state is reported
        // once and removed, and the stored ad, if any, is adopted without a new request.
        if (TopOnAdConfig.cacheStates.containsKey(unitId)) {
            if (TopOnAdConfig.cacheStates.get(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("","bidding ad no cache");
                }
            }
            ad = TopOnAdConfig.splashAds.getOrDefault(unitId, ad);
            TopOnAdConfig.cacheStates.remove(unitId);
        } else {
            // A plain load: the null listener keeps the callback from writing to the shared maps.
            startLoad(context, null);
        }

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       final ATBiddingListener listener) {

        String appid = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        // Same resolution as in loadCustomNetworkAd. A key_width of "720" with no key_height gives
        // 720x1920.
        width = 1080;
        height = 1920;
        if (localExtra.containsKey("key_width")) {
            width = Integer.parseInt(localExtra.get("key_width").toString());
        }
        if (localExtra.containsKey("key_height")) {
            height = Integer.parseInt(localExtra.get("key_height").toString());
        }
        TopOnAdConfig.init(context,appid);
        startLoad(context,listener);
        return true;
    }

    /**
     * Reads the unitId, width and height fields, so both callers set them before calling it.
     */
    public final void startLoad(Context context, final ATBiddingListener bidListener) {
        AdLogger.log("splash","loadad-topon-"+unitId);
        ad.loadAd(context, unitId, width, height, new SplashAdCallback() {
            @Override
            public void onShow() {
                //展示
                if(mImpressionListener!=null) mImpressionListener.onSplashAdShow();
            }

            @Override
            public void onClose() {
                //关闭
                if(mImpressionListener!=null) mImpressionListener.onSplashAdDismiss();
            }

            @Override
            public void onClick() {
                //点击
                if(mImpressionListener!=null) mImpressionListener.onSplashAdClicked();
            }

            @Override
            public void onError(String code, String msg) {
                //失败
                if(mLoadListener!=null) mLoadListener.onAdLoadError(code,msg);
                // On a failed bid the ad is stored with a false state, then destroyed and removed
                // below. Only the false state survives for loadCustomNetworkAd to report.
                if(bidListener!=null){
                    TopOnAdConfig.splashAds.put(unitId,ad);
                    TopOnAdConfig.cacheStates.put(unitId,false);
                    bidListener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                AdLogger.log("splash","onError-topon-"+unitId);
                // Runs on both paths, freeing the failed ad and any instance stored for this unit.
                ad.destroy();
                if (TopOnAdConfig.splashAds.get(unitId) != null) {
                    TopOnAdConfig.splashAds.get(unitId).destroy();
                    TopOnAdConfig.splashAds.remove(unitId);
                }

            }

            @Override
            public void onLoad() {
                //加载成功
                if(mLoadListener!=null) mLoadListener.onAdCacheLoaded();
                if(bidListener!=null){
                    TopOnAdConfig.splashAds.put(unitId,ad);
                    TopOnAdConfig.cacheStates.put(unitId,true);
                    // This path reports with onC2SBidResult, not the cache variant. The price is
                    // in hundredths, so 1234 becomes 12.34 RMB.
                    bidListener.onC2SBidResult(ATBiddingResult.success(ad.getPrice()/100d, "", null,
                            ATAdConst.CURRENCY.RMB));
                }
            }
        });
    }

    @Override
    public void destory() {
        AdLogger.log("splash","destroy-topon-"+unitId);
        // Frees the held ad and any stored one and removes the entry, so a later load cannot adopt
        // it from the map.
        ad.destroy();
        if (TopOnAdConfig.splashAds.get(unitId) != null) {
            TopOnAdConfig.splashAds.get(unitId).destroy();
            TopOnAdConfig.splashAds.remove(unitId);
        }
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdSdkManager.getSdkVersionName();
    }

    @Override
    public boolean isAdReady() {
        return ad.isReady();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Replaces the load-time callback. From here on, error and load events reach neither
        // mLoadListener nor mImpressionListener.
        ad.setListener(new SplashAdCallback() {
            @Override
            public void onShow() {
                //展示
                if(mImpressionListener!=null) mImpressionListener.onSplashAdShow();
            }

            @Override
            public void onClose() {
                //关闭
                if(mImpressionListener!=null) mImpressionListener.onSplashAdDismiss();

            }

            @Override
            public void onClick() {
                //点击
                if(mImpressionListener!=null) mImpressionListener.onSplashAdClicked();
            }

            @Override
            public void onError(String code, String msg) {
                //失败
            }

            @Override
            public void onLoad() {
                //加载成功
            }
        });
        ad.showAd(activity,viewGroup);
    }
}
