/*
 * Bridges TopOn's custom rewarded-video adapter calls to a RewardAdLoader. Both entry points read
 * appid and unitid from serverExtra and user_id from localExtra, call TopOnAdConfig.init, and load
 * through startLoad, whose callback reports to the bidding listener and to mLoadListener. A bid
 * leaves its result in the static TopOnAdConfig maps cacheStates and rewardAds, keyed by unit id.
 * The next loadCustomNetworkAd for that unit consumes that result once instead of loading again.
 * Showing swaps in a playback callback that forwards to mImpressionListener, and destory releases
 * both the held ad and any stored one.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import d3.TopOnAdConfig;

import listener.RewardAdCallback;

import java.util.Map;

import ad.banner.AdSdkManager;
import adloader.RewardAdLoader;

/**
 * TopOn custom rewarded-video adapter for the "LYAD" network. A bidding request loads the ad first
 * and stores it in TopOnAdConfig under its unit id. The later load call then reuses that ad
 * instead of loading again.
 */
public class LYRewardVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Replaced by the stored instance when a load follows a successful bid, so it can be the same
     * object TopOnAdConfig.rewardAds holds.
     */
    public RewardAdLoader ad = new RewardAdLoader();

    /**
     * Set from serverExtra's unitid by both entry points; it is the key into both shared maps and
     * the reported placement id.
     */
    public String unitId;
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appid = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        String userId = (String) localExtra.get("user_id");
        TopOnAdConfig.init(context,appid);
        // A present state means a bid for this unit has already finished: true after a load, false
        // after an error. The load listener gets that result without a new request.
        if (TopOnAdConfig.cacheStates.containsKey(unitId)) {
            if (TopOnAdConfig.cacheStates.get(unitId)) {
                if(mLoadListener!=null){
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if(mLoadListener!=null) {
                    mLoadListener.onAdLoadError("","bidding ad no cache");
                }
            }
            // Adopts the instance stored by the bidding load, so the ad that took part in the bid
            // is the one shown. A failed bid leaves none, and the adapter keeps its own.
            ad = TopOnAdConfig.rewardAds.getOrDefault(unitId, ad);
            // Removing the state makes the handoff single-use, so the next load for this unit
            // takes the else branch and requests a fresh ad.
            TopOnAdConfig.cacheStates.remove(unitId);
        } else {
            // No bid preceded this load, so a null bidding listener keeps startLoad from writing
            // to the shared maps.
            startLoad(context,unitId,userId,null);
        }
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       final ATBiddingListener listener) {

        String appid = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        String userId = (String) localExtra.get("user_id");
        TopOnAdConfig.init(context,appid);
        startLoad(context,unitId,userId,listener);
        return true;
    }

    @Override
    public void destory() {
        // Frees the held ad, then any instance stored for this unit, and drops the entry so a
        // later load cannot adopt it from the map.
        ad.destroy();
        if (TopOnAdConfig.rewardAds.get(unitId) != null) {
            TopOnAdConfig.rewardAds.get(unitId).destroy();
            TopOnAdConfig.rewardAds.remove(unitId);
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
    public void show(Activity activity) {
        // Replaces the callback set in startLoad, so playback events come through this one from
        // here on. Its onLoad does nothing.
        ad.setListener(new RewardAdCallback() {
            @Override
            public void onVideoEnd() {
                if(mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayEnd();
                //播放完成
            }

            @Override
            public void onShow() {
                //展示
            }

            @Override
            public void onReward(String msg) {
                if(mImpressionListener != null) mImpressionListener.onReward();
                //发放奖励

            }

            @Override
            public void onVideoStart() {
                if(mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayStart();
                //开播
            }

            @Override
            public void onClick() {
                if(mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayClicked();
                //点击

            }

            @Override
            public void onClose() {
                if(mImpressionListener != null) mImpressionListener.onRewardedVideoAdClosed();
                //关闭
            }

            @Override
            public void onError(String code, String msg) {
                if(mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayFailed(code, msg);
                //失败
            }

            @Override
            public void onLoad() {
                //缓存
            }
        });
        ad.show(activity);
    }

    /**
     * Configures the ad unmuted for userId and starts the load. Only the bidding path passes a
     * listener, and only then does the callback write the maps. The parameter and the field hold
     * the same unit id in both callers.
     */
    public void startLoad(Context context,final String unitId,String userId,final ATBiddingListener listener){
        ad.setContext(context).setMute(false).setUserId(userId).setListener(new RewardAdCallback() {
            @Override
            public void onLoad() {
                if(mLoadListener!=null){
                    mLoadListener.onAdCacheLoaded();
                }
                if(listener!=null) {
                    TopOnAdConfig.rewardAds.put(LYRewardVideoAdapter.this.unitId,ad);
                    TopOnAdConfig.cacheStates.put(unitId,true);
                    // The price is divided by 100 before it is reported in RMB, so a getPrice() of
                    // 250 bids 2.5.
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(ad.getPrice()/100d, "", null,
                            ATAdConst.CURRENCY.RMB), null);
                }
                //缓存
            }

            @Override
            public void onError(String code, String msg) {
                //失败
                if(mLoadListener!=null) mLoadListener.onAdLoadError(code,msg);
                if(listener!=null){
                    // The ad is stored and marked false so that a following load reports "bidding
                    // ad no cache". The lines below destroy and remove it again, which leaves only
                    // the false state.
                    TopOnAdConfig.rewardAds.put(LYRewardVideoAdapter.this.unitId,ad);
                    TopOnAdConfig.cacheStates.put(unitId,false);
                    listener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                // Runs on both paths. The failed ad is released, and when no entry is stored, as
                // on a plain load, the map check does nothing.
                ad.destroy();
                if (TopOnAdConfig.rewardAds.get(LYRewardVideoAdapter.this.unitId) != null) {
                    TopOnAdConfig.rewardAds.get(LYRewardVideoAdapter.this.unitId).destroy();
                    TopOnAdConfig.rewardAds.remove(LYRewardVideoAdapter.this.unitId);
                }
            }

            @Override
            public void onShow() {
                //展示
            }

            @Override
            public void onReward(String msg) {
                if(mImpressionListener!=null) mImpressionListener.onReward();
                //发放奖励
            }

            @Override
            public void onVideoStart() {
                if(mImpressionListener!=null) mImpressionListener.onRewardedVideoAdPlayStart();
                //开播
            }

            @Override
            public void onClick() {
                if(mImpressionListener!=null) mImpressionListener.onRewardedVideoAdPlayClicked();
                //点击
            }

            @Override
            public void onClose() {
                if(mImpressionListener!=null)mImpressionListener.onRewardedVideoAdClosed();
                //关闭
            }

            @Override
            public void onVideoEnd() {
                if(mImpressionListener!=null)mImpressionListener.onRewardedVideoAdPlayEnd();
                //播放完成
            }
        });
        ad.loadAd(unitId);
    }
}
