/*
 * Holds the state for one ad request to the SDK and the operations around it: SDK setup, bid price
 * feedback, exposure-failure reporting, reward video display, content pages and feed event wiring.
 * Load listeners such as KsFeedAdListener write the loaded ad object, ecpm and settled flag into
 * its public fields, and later calls read them. adType must match the ad field that was set, or
 * setBidEcpm and reportExposureFailed reach nothing. loadedFlags is shared by those listeners and
 * timeoutHandler, so only the first outcome per ad key is reported. initSdk runs on its own thread
 * and returns at once.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import ad.banner.AdSdkManager;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import listener.AdListener;
import app.listener.ContentPageListener;
import listener.NativeAdListener;
import tracking.AdLogger;
import util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsAdController {
    public String logTag;
    public String appId, posId;
    public String codeId;
    public String extra;
    public View expressAdView, view, feedView;
    public String slotId, contentId;
    /**
     * When bidding, ecpm is the floor checked at load, and a load listener then replaces it with
     * the discounted price. discountRate is in units of 1/10000, errorCode is what
     * reportExposureFailed sends, and adType picks the ad field used.
     */
    public int ecpm, adType, errorCode, discountRate;
    /**
     * Maps each ad key to true once a load, error or timeout has been handled. A key must be put
     * before any callback reads it, because the stored Boolean is unboxed.
     */
    public Map<String,Boolean> loadedFlags = new HashMap<>();
    /**
     * soundEnable and landscape are only read by showRewardVideo, which overwrites landscape on
     * each call.
     */
    public boolean hasLoaded, soundEnable = true, landscape;
    public ViewGroup container;
    public KsDrawAd drawAd;
    public KsFeedAd feedAd;
    public KsFullScreenVideoAd fullScreenVideoAd;
    public KsSplashScreenAd splashAd;
    public KsRewardVideoAd rewardVideoAd;
    public KsNativeAd nativeAd;
    public KsInterstitialAd interstitialAd;
    /**
     * When false, setBidEcpm and reportExposureFailed return at once and load listeners skip the
     * floor check.
     */
    public boolean bidding;
    public AdLoadCallback callback;
    // Reports a load timeout for the ad key in msg.obj unless it has already been settled
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String adKey = (String) msg.obj;
            // If a load listener already settled this key, the timeout is dropped. Otherwise,
            // setting the flag below makes later load callbacks for the key return early.
            if (loadedFlags.get(adKey)) return;
            errorCode = 0;
            loadedFlags.put(adKey, true);
            LogUtil.logConcat("ks-", adKey, "----timeOut", logTag);
            AdReporter.reportLoadFail("ks", adKey, slotId,"timeOut");
            callback.onError("ks", adKey);
        }
    };

    /**
     * Dropping the reference makes later setBidEcpm and reportExposureFailed calls with adType 3
     * skip the interstitial.
     */
    public void clearInterstitial() {
        if (interstitialAd != null) interstitialAd = null;
    }

    /**
     * Sends this controller's ecpm with secondPrice to the ad object matching adType. Types 6 and
     * 2 share feedAd, and any other type does nothing. Example: adType 3 with interstitialAd set
     * calls interstitialAd.setBidEcpm(ecpm, secondPrice); with interstitialAd null, nothing is
     * sent.
     */
    public void setBidEcpm(int secondPrice) {
        if (!bidding) return;
        if (adType == 5) {
            if (rewardVideoAd != null)
                rewardVideoAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 1) {
            if (splashAd != null)
                splashAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 3) {
            if (interstitialAd != null)
                interstitialAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 7) {
            if (drawAd != null)
                drawAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 6 || adType == 2) {
            if (feedAd != null)
                feedAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 11) {
            if (nativeAd != null)
                nativeAd.setBidEcpm(ecpm, secondPrice);
        } else if (adType == 4) {
            if (fullScreenVideoAd != null)
                fullScreenVideoAd.setBidEcpm(ecpm, secondPrice);
        }
    }

    /**
     * winPrice is the winning price, sent as winEcpm. platform must be non-null, since equals is
     * called on it. The error code sent is the last one stored, which is 0 after a timeout.
     */
    public void reportExposureFailed(int winPrice, String platform) {
        if (!bidding) return; //没使用竞价不用上报
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winPrice;
        // Only the exact code "ks" is reported as the SDK's own network, type 1. Every other code
        // is type 2 with a name from the switch, and unknown codes fall to the default name.
        if (platform.equals("ks"))
            reason.adnType = 1; //自己的广告平台
        else {
            reason.adnType = 2; //第三方广告平台
            switch (platform) {
                case "csj":
                    reason.adnName = "chuanshanjia";
                    break;
                case "gdt":
                    reason.adnName = "guangdiantong";
                    break;
                case "bd":
                    reason.adnName = "baidu";
                    break;
                default:
                    reason.adnName = "other";
                    break;
            }
        }

        // Uses the same adType-to-field mapping as setBidEcpm. A null ad object skips the report
        // silently.
        if (adType == 5) {
            if (rewardVideoAd != null)
                rewardVideoAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 1) {
            if (splashAd != null)
                splashAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 7) {
            if (drawAd != null)
                drawAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 6 || adType == 2) {
            if (feedAd != null)
                feedAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 3) {
            if (interstitialAd != null)
                interstitialAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 11) {
            if (nativeAd != null)
                nativeAd.reportAdExposureFailed(errorCode, reason);
        } else if (adType == 4) {
            if (fullScreenVideoAd != null)
                fullScreenVideoAd.reportAdExposureFailed(errorCode, reason);
        }
    }

    //激励视频
    public void showRewardVideo(Activity activity) {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts, so reverse or sensor landscape orientations
        // are played as portrait.
        int ori = activity.getRequestedOrientation();
        landscape = ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // With no reward ad loaded, nothing is shown and no listener is told.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnable)
                    .showLandscape(landscape)
                    .build());
        }
    }

    /**
     * Loads a content page and hands its fragment to the listener at once. id must parse as a
     * long, or Long.valueOf throws NumberFormatException. initSdk returns before init ends, so the
     * load below does not wait for it; while the SDK has no load manager or page yet, nothing is
     * loaded.
     */
    public void loadContentPage(Activity activity, String id, ContentPageListener listener) {
        initSdk(activity, AdConfig.ksAppId);
        // Stored so that bindFeedInteraction reports later feed shows and clicks under this id.
        contentId = id;
        KsScene scene = new KsScene.Builder(Long.valueOf(id)).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) return;
        KsContentPage contentPage = loadManager.loadContentPage(scene);
        if (contentPage == null) return;
        contentPage.setAddSubEnable(true);
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void a(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void b(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void c(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void d(KsContentPage.ContentItem contentItem) {
                // Calling initSdk again re-runs init only when the SDK's app id differs, so repeat
                // calls mostly just reapply the personalization setting, each on a new thread.
                initSdk(activity, AdConfig.ksAppId);
            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void b(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void e(KsContentPage.ContentItem contentItem) {
                initSdk(activity, AdConfig.ksAppId);
                // Init is requested before the listener hears of completion, but is not awaited.
                listener.onVideoPlayCompleted(contentItem);
            }

            @Override
            public void a(KsContentPage.ContentItem contentItem) {
                listener.onVideoPlayPaused(contentItem);
            }

            @Override
            public void c(KsContentPage.ContentItem contentItem) {
                listener.onVideoPlayStart(contentItem);
            }

            @Override
            public void d(KsContentPage.ContentItem contentItem) {
                listener.onVideoDetailShow(contentItem);
            }
        });
        // The fragment is handed over right after the listeners are attached, before any page or
        // video event can arrive.
        listener.onFragmentReady(contentPage.getFragment());
    }

    //初始化
    public void initSdk(final Context context, final String appId1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs before the null-context return, so the personalization flag is applied even
                // when init is skipped.
                setPersonalRecommend(AdConfig.personalizedDisabled);//true不开启个性化推荐,false开启个性化推荐
                if (context == null) {
                    AdLogger.log("init-ks", "context==null");
                    return;
                }

                String appId0 = "";
                try {
                    appId0 = KsAdSDK.getAppId();
                } catch (Exception ignored) {
                }

                // The controller's own app id takes precedence over the one passed in
                String appId2 = appId;
                // A non-empty controller appId always ends the run here, whether or not init
                // happens. In that case appId1 is not used and AdConfig.ksAppId is not written.
                if (appId2 != null && !appId2.equals("")) {
                    // A matching SDK app id skips init, for example when a second load uses the
                    // same controller.
                    if (appId0 == null || !appId0.equals(appId)) {
                        long time1 = System.currentTimeMillis();
                        // Passing the application context means the SDK is given the application
                        // rather than the Activity passed in.
                        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                                .appId(appId2)
                                .showNotification(true)
                                .customController(new KsCustomController() {

                                    @Override
                                    public boolean canReadLocation() {
                                        // Each permission hook reads AdConfig.limited when it is
                                        // called, not when it is built, so its answer follows the
                                        // flag's value at that moment.
                                        return !AdConfig.limited;
                                    }

                                    @Override
                                    public boolean canUseMacAddress() {
                                        return !AdConfig.limited;
                                    }

                                    @Override
                                    public boolean canUseNetworkState() {
                                        return !AdConfig.limited;
                                    }

                                    @Override
                                    public boolean canUsePhoneState() {
                                        return !AdConfig.limited;
                                    }

                                    @Override
                                    public boolean canUseStoragePermission() {
                                        return !AdConfig.limited;
                                    }

                                    @Override
                                    public boolean canReadInstalledPackages() {
                                        // Permission to read installed packages follows
                                        // AdConfig.packageListEnabled, not AdConfig.limited.
                                        return AdConfig.packageListEnabled;
                                    }

                                    @Override
                                    public List<String> getInstalledPackages() {
                                        // Outside limited mode this returns null. In limited mode
                                        // it copies package names from
                                        // AdSdkManager.getInstalledPackages(), casting each entry
                                        // to PackageInfo, and a null source gives an empty list.
                                        if (!AdConfig.limited) return null;
                                        List<String> mInstalledPackageNames = new ArrayList<>();
                                        if (AdSdkManager.getInstalledPackages() == null)
                                            return mInstalledPackageNames;
                                        for (int i = 0; i < AdSdkManager.getInstalledPackages().size(); i++) {
                                            mInstalledPackageNames.add(((PackageInfo) AdSdkManager.getInstalledPackages().get(i)).packageName);
                                        }
                                        return mInstalledPackageNames;
                                    }
                                })
                                .build());
                        // The timing logged below covers both init and start.
                        KsAdSDK.start();
                        long time2 = System.currentTimeMillis();
                        AdLogger.log("init-ks", LogUtil.newBuilder("version-").append(KsAdSDK.getSDKVersion()).append(":").append(time2 - time1).toString());
                    }
                    return;
                }

                // Used only when the controller has no appId: init runs with appId1 when it is
                // non-empty and differs from the SDK's id, and otherwise the thread ends doing
                // nothing.
                if (appId1 != null && !appId1.equals("") && (appId0 == null || !appId0.equals(appId1))) {
                    long time1 = System.currentTimeMillis();
                    // The permission hooks here behave the same as in the branch above.
                    KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                            .appId(appId1)
                            .showNotification(true)
                            .customController(new KsCustomController() {

                                @Override
                                public boolean canReadLocation() {
                                    return !AdConfig.limited;
                                }

                                @Override
                                public boolean canUseMacAddress() {
                                    return !AdConfig.limited;
                                }

                                @Override
                                public boolean canUseNetworkState() {
                                    return !AdConfig.limited;
                                }

                                @Override
                                public boolean canUsePhoneState() {
                                    return !AdConfig.limited;
                                }

                                @Override
                                public boolean canUseStoragePermission() {
                                    return !AdConfig.limited;
                                }

                                @Override
                                public boolean canReadInstalledPackages() {
                                    return AdConfig.packageListEnabled;
                                }

                                @Override
                                public List<String> getInstalledPackages() {
                                    if (!AdConfig.limited) return null;
                                    List<String> mInstalledPackageNames = new ArrayList<>();
                                    if (AdSdkManager.getInstalledPackages() == null)
                                        return mInstalledPackageNames;
                                    for (int i = 0; i < AdSdkManager.getInstalledPackages().size(); i++) {
                                        mInstalledPackageNames.add(((PackageInfo) AdSdkManager.getInstalledPackages().get(i)).packageName);
                                    }
                                    return mInstalledPackageNames;
                                }
                            })
                            .build());
                    KsAdSDK.start();
                    // Only this path records the id in AdConfig.ksAppId, and only after start.
                    AdConfig.ksAppId = appId1;
                    long time2 = System.currentTimeMillis();
                    AdLogger.log("init-ks", LogUtil.newBuilder("version-").append(KsAdSDK.getSDKVersion()).append(":").append(time2 - time1).toString());
                    return;
                }
            }
        }).start();
    }

    /**
     * Show and click are reported under contentId with ecpm and discountRate as they stand when
     * the event fires, which is the discounted price a load listener left. A dislike only asks the
     * listener to remove the view and sends no report.
     */
    public final void bindFeedInteraction(final Context context, final String slotId, final String adCode, final View view, KsFeedAd feedAd, final NativeAdListener listener) {
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, adCode, "ks",contentId,ecpm,discountRate,posId,slotId);
                listener.onClick(view);
            }

            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, adCode, "ks",contentId,ecpm,discountRate,posId,slotId);
                listener.onShow(view);
            }

            @Override
            public void onDislikeClicked() {
                listener.removeAdView(view);
            }
        });
    }

    /**
     * Same wiring for AdListener callbacks, through a KsFeedInteractionListener that receives
     * this controller.
     */
    public final void bindFeedListener(final Context context, final String slotId, final String adCode, KsFeedAd feedAd, final AdListener listener) {
        feedAd.setAdInteractionListener(new KsFeedInteractionListener(this, context, adCode,slotId,listener));
    }

    /**
     * The argument means "disabled", so it is negated before it reaches the SDK.
     */
    public void setPersonalRecommend(boolean personalRecommend) {
        KsAdSDK.setPersonalRecommend(!personalRecommend);
    }
}
