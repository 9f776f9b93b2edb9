/*
 * Loads one banner ad for a position by running two channel pools side by side. One is a waterfall
 * list ("data"), loaded by loadNext with loadCallback; the other is a bidding list ("bid"), loaded
 * by loadNextRunnable with bidCallback. load() fetches the position's config, using the cached
 * copy first and the network otherwise, and handleResponse parses it and schedules both pools on
 * the worker handler. Each loadX method counts its request as pending and posts a channel runnable
 * to the main handler. Callbacks keep the highest ecpm level in bestPrice and report through
 * adListener, which sends the caller at most one onLoad or onError. show() attaches the winning
 * view and releases losing entries.
 */
package ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdSlotHolder;
import app.ads.BdBannerEntry;
import app.ads.GmBannerEntry;
import app.ads.HailiangAdStateListener;
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmExposureListener;
import app.ads.TtNativeExpressListener;
import listener.AdListener;
import tracking.AdLogger;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.HttpCallback;
import core.RewardUtil;
import app.ad.loader.BannerNotifyTask;
import util.LogUtil;

public class BannerAdLoader {
    public Activity activity;
    public String posId;
    public AdListener listener;
    public int width, height;
    public String adCache = "";
    /**
     * platform holds the channel name of the current best ad. "" means there is nothing to show,
     * which reset() and a successful show() set. "destroy" marks a destroyed loader, and the
     * callbacks, show() and isReady() check for it.
     */
    public String platform, loadedPosId, requestId;
    /**
     * Set when load() starts; finish() reports the time elapsed since then.
     */
    public long startTime;//计时
    /**
     * Zero turns off the discount in loadNext and the gross-up in finish(), and makes getPrice()
     * return 0.
     */
    public int discount;//价格扣减比例，万分比
    /**
     * Kept for the deferred failRunnable and errorRunnable, which read these fields when they run
     * rather than when they are posted.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * totalCount is the bid list length and nextIndex is the next bid entry to start. loadedCount
     * is the next waterfall index, and maxIndex bounds the waterfall and is lowered to stop it
     * early. A bestPrice of -1 means nothing has filled yet.
     */
    public int totalCount, maxIndex, nextIndex, secondPrice, bestPrice = -1, loadedCount;
    /**
     * In-flight load counts for the waterfall and bid pools. countPending raises them before each
     * channel load, and the matching callback lowers them.
     */
    public int pendingLoads, pendingBidLoads;
    /**
     * Waterfall ("data") and bid ("bid") entry lists from the config. Either may be null, which
     * leaves maxIndex or totalCount at 0.
     */
    public JSONArray dataArray, bidArray;
    /**
     * Per-pool limit on in-flight loads. The config's "con" value replaces it, and 6 is used when
     * that value is below 1.
     */
    public int maxLoads = 6;//最大并发加载数
    /**
     * Worker-thread handler that reset() rebuilds. Both pool runnables and the waterfall retries
     * run on it, while channel requests run on AdConfig.mainHandler.
     */
    public Handler handler;
    /**
     * bidFailed and waterfallFailed record which pool has given up. finished stops a second result
     * from reaching the caller, and timedOut makes the pool callbacks drop late results. bidding
     * tells finish() whether the winner came from the bid pool.
     */
    public boolean bidFailed, waterfallFailed, bidding, finished, timedOut;
    //渠道
    public Map<String, GmBannerEntry> gmEntries = new HashMap<>();
    /**
     * Channel entries are keyed by the channel's ad id, and gm and csj share gmEntries. reset()
     * leaves these maps intact, so a later load reuses an existing entry for the same id.
     */
    public Map<String, MultiAdHolder> gdtEntries = new HashMap<>();
    public Map<String, KsAdController> ksEntries = new HashMap<>();
    public Map<String, AdSlotHolder> tkEntries = new HashMap<>();
    public Map<String, MultiAdController> qmEntries = new HashMap<>();
    public Map<String, BdBannerEntry> bdEntries = new HashMap<>();
    public Map<String, JyNativeAdHolder> jyEntries = new HashMap<>();
    /**
     * Default timeout. handleResponse replaces it with the config's "load" value, or 5000 when
     * that value is below 100. reset() does not restore it, and load() arms the timer after
     * reading any cached config, so the cached value applies.
     */
    public int timeoutMs = 5000;
    /**
     * Runs timeoutMs after load(). If an ad has filled, it forces adListener.onLoad, which then
     * stops waiting for pending loads; otherwise it reports CJ-10008. timedOut is set first so
     * that both pool callbacks ignore anything that arrives later.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                timedOut = true;
                if (bestPrice >= 0) {
                    adListener.onLoad();
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    adListener.onError("CJ-10008", "加载超时");
                }
            }
        }
    };
    /**
     * Marks the waterfall as failed. The caller gets an error only once both pools have failed:
     * whichever of failRunnable and errorRunnable runs second delivers it, and the first one only
     * sets its flag.
     */
    public Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            waterfallFailed = true;
            if (bidFailed && waterfallFailed && !finished)
                adListener.onError(errorCode, errorMessage);
        }
    };
    /**
     * Bid-pool counterpart of failRunnable. It reports only while nothing has filled, because a
     * filled waterfall ad is still delivered through adListener.onLoad.
     */
    public Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            bidFailed = true;
            if (bidFailed && waterfallFailed && bestPrice < 0)
                adListener.onError(errorCode, errorMessage);
        }
    };
    /**
     * Starts the first batch of up to maxLoads waterfall entries, beginning at loadedCount, which
     * is 0 after reset().
     */
    public Runnable firstLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadNext(BannerAdLoader.this, dataArray, loadedCount, maxLoads);//前{maxLoads}个索引
        }
    };
    /**
     * Walks the bid list from nextIndex and starts loads until maxLoads are in flight. bidCallback
     * reposts it after a failure, or after a success while other bid loads are still in flight, so
     * the walk resumes where it stopped. Unlike loadNext, it has no price cut-off, and unavailable
     * channels do not widen the batch.
     */
    public Runnable loadNextRunnable = new Runnable() {
        @Override
        public void run() {
            JSONArray array = bidArray;
            for (int index = nextIndex; index < totalCount; index++) {
                JSONObject obj = array.optJSONObject(index);
                // nextIndex advances before dispatch, so a skipped or failed entry is never tried
                // again.
                nextIndex = index + 1;
                String platformStr = obj.optString("plat");
                int sort = obj.optInt("sort");
                String adId = obj.optString("id");
                // Only a dash after the first character counts: "bd-1" becomes "bd", but "-bd"
                // stays as it is and falls to default.
                if (platformStr.indexOf("-") > 0) {
                    platformStr = platformStr.substring(0, platformStr.indexOf("-"));//渠道为bd-1时截取为bd
                }
                // Only the bd loader uses the token.
                String token = obj.optString("token");
                // gm and csj share loadGmCsj but are gated by separate init flags. An empty id or
                // an uninitialised channel is logged and skipped, and is not counted as pending.
                switch (platformStr) {
                    case "bd":
                        if (!TextUtils.isEmpty(adId) && AdConfig.bdInited) {
                            adId = adId.trim();
                            loadBd(adId, sort, token, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "tk":
                        if (!TextUtils.isEmpty(adId) && AdConfig.tkInited) {
                            adId = adId.trim();
                            loadTk(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "gdt":
                        if (!TextUtils.isEmpty(adId) && AdConfig.gdtInited) {
                            adId = adId.trim();
                            loadGdt(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "gm":
                        if (!TextUtils.isEmpty(adId) && AdConfig.gmInited) {
                            adId = adId.trim();
                            loadGmCsj(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "ks":
                        if (!TextUtils.isEmpty(adId) && AdConfig.ksInited) {
                            adId = adId.trim();
                            loadKs(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "csj":
                        if (!TextUtils.isEmpty(adId) && AdConfig.csjInited) {
                            adId = adId.trim();
                            loadGmCsj(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "qm":
                        if (!TextUtils.isEmpty(adId) && AdConfig.qmInited) {
                            adId = adId.trim();
                            loadQm(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    case "jy":
                        if (!TextUtils.isEmpty(adId) && AdConfig.jyInited) {
                            adId = adId.trim();
                            loadJy(adId, sort, true, bidCallback);
                        } else {
                            LogUtil.logSkip("banner----", platformStr, "未初始化，跳过");
                        }
                        break;
                    default:
                        LogUtil.logSkip("banner----", platformStr, "不在正规渠道内，请联系广告商且提供log日志");
                        break;
                }
                // countPending already ran synchronously inside the loadX call, so this count
                // includes the load just started.
                if (pendingBidLoads >= maxLoads)
                    return;//每次都会判断数量并发；但需要手动+1、-1；
            }
            // Reached when the list is exhausted. With no bid load in flight and nothing filled,
            // the bid pool is declared failed, and an empty or missing bid list lands here at
            // once.
            if (pendingBidLoads <= 0 && bestPrice < 0) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                AdConfig.mainHandler.post(errorRunnable);
            }
        }
    };
    //处理广告加载回调
    public AdListener adListener = new AdListener() {
        // All results pass through adListener: the pool callbacks, timeoutRunnable and the channel
        // listeners (handed over as listener2) call it. onLoad keeps waiting while either pool has
        // loads in flight, unless the timeout has fired.
        @Override
        public void onLoad() {
            if ((pendingLoads > 0 || pendingBidLoads > 0) && !timedOut)//未超时
                return;
            // Completes only after a timeout, or when the waterfall is exhausted or cut
            // (loadedCount >= maxIndex) and every bid entry has been started. Otherwise it returns
            // quietly, and a later callback calls it again.
            if ((loadedCount >= maxIndex && nextIndex >= totalCount) || timedOut) { //超时后计算填充最高价，加载
                if (finished) return;
                // Both pools ended without a fill, so this becomes a CJ-10004 error.
                if (bestPrice < 0) {
                    errorCode = "CJ-10004";
                    errorMessage = "广告填充失败，请稍后尝试~";
                    adListener.onError("CJ-10004", "广告填充失败，请稍后尝试~");
                    return;
                }
                // finished is set on the calling thread, so any later onLoad or onError call posts
                // nothing. finish() and the caller's callback then run on the main thread.
                finished = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        if (listener != null)
                            listener.onLoad();
                    }
                });
            }
        }

        @Override
        public void onError(String code, String msg) {
            // Only the first error is delivered. finish() still runs, so the timing and win/loss
            // reports are sent even on failure.
            if (!finished) {
                finished = true;
                AdConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }
                });
            }
        }

        // onClose, onShow and onClick only forward channel events to the caller on the main
        // thread. Unlike onLoad and onError, finished does not gate them.
        @Override
        public void onClose() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onClose();
                }
            });
        }

        @Override
        public void onShow() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            });
        }

        @Override
        public void onClick() {
            AdConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
    };
    //渠道加载回调
    public AdLoadCallback loadCallback = new AdLoadCallback() { //外部渠道回调
        // Waterfall results. A success becomes the new best ad only if its ecpm level is strictly
        // higher, so a tie keeps the earlier ad. The old best moves into secondPrice for finish().
        @Override
        public void onLoadSuccess(final String platform, String posId, int ecpmLevel) {
            LogUtil.logConcat(platform, "-", posId, "banner-loadSuccess");
            // On a destroyed loader the result is dropped before pendingLoads is decremented,
            // whereas bidCallback decrements first.
            if (BannerAdLoader.this.platform.equals("destroy"))
                return;
            pendingLoads--;
            if (timedOut)//超时不再处理回调
                return;
            if (ecpmLevel > bestPrice) {
                secondPrice = bestPrice;
                bidding = false;
                bestPrice = ecpmLevel;
                BannerAdLoader.this.platform = platform;
                loadedPosId = posId;
            }
            // Once nothing is in flight after a fill, maxIndex drops to loadedCount - 1, so
            // loadNext starts no more entries and onLoad sees the waterfall as done. Example:
            // entries 0–2 were started, so loadedCount is 3 and maxIndex becomes 2.
            if (pendingLoads <= 0) { // 完成
                maxIndex = loadedCount - 1; //当前获取到数量
                adListener.onLoad();
            }
        }

        @Override
        public void onError(String errorCode, String errMsg) {
            if (platform.equals("destroy"))
                return;
            pendingLoads--;
            if (timedOut)
                return;
            // A failure either ends the pool (nothing in flight, waterfall exhausted and an ad
            // already filled) or starts one replacement entry on the worker handler. Each failed
            // load therefore frees its slot for the next entry.
            if (pendingLoads <= 0 && loadedCount >= maxIndex && bestPrice >= 0)//最高价,回调
                adListener.onLoad();
            else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadNext(BannerAdLoader.this, dataArray, loadedCount, 1);
                    }
                });
            }
        }
    };
    /**
     * Bid-pool results. It keeps the same best-price record as loadCallback, but marks the winner
     * as a bid and continues the walk through loadNextRunnable rather than loadNext.
     */
    public final AdLoadCallback bidCallback = new AdLoadCallback() { //外部渠道回调
        @Override
        public void onLoadSuccess(final String platform, String posId, int ecpmLevel) {
            LogUtil.logConcat(platform, "-", posId, "banner-loadSuccess");
            pendingBidLoads--;
            if (BannerAdLoader.this.platform.equals("destroy"))
                return;
            if (timedOut)//超时不再处理回调
                return;
            if (ecpmLevel > bestPrice) {
                secondPrice = bestPrice;
                bidding = true;
                bestPrice = ecpmLevel;
                BannerAdLoader.this.platform = platform;
                loadedPosId = posId;
            }
            // When the last in-flight bid load returns, onLoad is tried, and it only completes if
            // the waterfall side is also done.
            if (pendingBidLoads <= 0) { // 完成
                adListener.onLoad();
            } else {
                handler.post(loadNextRunnable);//加载下一个
            }
        }

        @Override
        public void onError(String errorCode, String errMsg) {
            pendingBidLoads--;
            if (BannerAdLoader.this.platform.equals("destroy"))
                return;
            if (timedOut)
                return;
            // A failure ends the pool only when an ad has filled and nothing is in flight.
            // Otherwise the walk continues, and loadNextRunnable reports the failure itself once
            // the list runs out.
            if (pendingBidLoads <= 0 && bestPrice >= 0)//最高价,回调
                adListener.onLoad();
            else {
                handler.post(loadNextRunnable);//加载下一个
            }
        }
    };

    /**
     * Releases the cached entries of listed channels whose id differs from currentPosId. gm/csj,
     * gdt and tk views are destroyed, and ks entries are only removed from their map. bd, qm and
     * jy entries are left as they are, and a null list is ignored.
     */
    public final void destroyOtherLoaders(JSONArray dataArray, String currentPosId) {
        if (dataArray == null) return;
        for (int index = 0; index < dataArray.length(); index++) {
            JSONObject obj = dataArray.optJSONObject(index);
            String platform = obj.optString("plat");
            String posId = obj.optString("id");
            if (platform.indexOf("-") > 0)
                platform = platform.substring(0, platform.indexOf("-"));//渠道为bd-1时截取为bd
            // Ids are compared without regard to platform, so any entry whose id equals the
            // winner's id is also kept.
            if (posId.equals(currentPosId))//渠道id与当前id相同，不销毁
                continue;
            switch (platform) {
                case "gm":
                case "csj":
                    if (gmEntries.get(posId) != null) {
                        TTNativeExpressAd entry = gmEntries.get(posId).expressAd;
                        if (entry != null)
                            entry.destroy();
                        gmEntries.remove(posId);
                    }
                    break;
                case "gdt":
                    if (gdtEntries.get(posId) != null) {
                        UnifiedBannerView bannerView = gdtEntries.get(posId).bannerView;
                        if (bannerView != null)
                            bannerView.destroy();
                        gdtEntries.remove(posId);
                    }
                    break;
                case "tk":
                    if (tkEntries.get(posId) != null) {
                        ATBannerView bannerView = tkEntries.get(posId).bannerView;
                        if (bannerView != null)
                            bannerView.destroy();
                        tkEntries.remove(posId);
                    }
                    break;
                case "ks":
                    if (ksEntries.get(posId) != null) {
                        ksEntries.remove(posId);
                    }
                    break;
            }
        }
    }

    /**
     * Must run before the channel runnable is posted, so the concurrency checks in loadNext and
     * loadNextRunnable see the new load at once.
     */
    public final void countPending(boolean bidding) {
        if (bidding) pendingBidLoads++;
        else pendingLoads++;
    }

    /**
     * Marks the loader as destroyed, so pending callbacks, show() and isReady() stop acting on it.
     * It also destroys the gm/csj and gdt views and clears those two maps; the other channel maps
     * keep their entries. load() sets platform back to "" through reset().
     */
    public void destroy() {
        platform = "destroy";
        loadedPosId = "";
        activity = null;
        for (Map.Entry<String, GmBannerEntry> entry : gmEntries.entrySet()) {
            TTNativeExpressAd bannerView = entry.getValue().expressAd;
            if (bannerView != null)
                bannerView.destroy();
        }
        gmEntries.clear();
        for (Map.Entry<String, MultiAdHolder> entry : gdtEntries.entrySet()) {
            UnifiedBannerView bannerView = entry.getValue().bannerView;
            if (bannerView != null)
                bannerView.destroy();
        }
        gdtEntries.clear();
    }

    /**
     * Attaches the current best ad to container, then releases the other loaded entries. It works
     * on whatever ad is best at the moment of the call, which can be before the caller's onLoad.
     */
    public void show(ViewGroup container) {
        if ("destroy".equals(platform))//销毁
            return;
        // Does nothing if the result was already reported, so the win/loss reports go out at most
        // once per load.
        finish();
        LogUtil.logWithMessage(new StringBuilder().append(platform).append("-"), loadedPosId, "banner-show");

        // A second show() also lands here, because platform is cleared below after a successful
        // show. This error goes straight to the listener, on the calling thread.
        if (platform == null || platform.equals("")) { // 没有可展示的缓存广告
            if (listener != null)
                listener.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        // The entry for loadedPosId is taken from the map of the winning platform.
        switch (platform) {
            case "gm": //同csj
            case "csj":
                final GmBannerEntry entry = gmEntries.get(loadedPosId);
                // gm/csj and jy clear the container first, while tk, gdt and ks add their view
                // next to any existing children.
                if (entry.adView != null) {
                    container.removeAllViews();
                    container.addView(entry.adView);
                }
                break;
            case "tk":
                final AdSlotHolder entry1 = tkEntries.get(loadedPosId);
                if (entry1.bannerView != null)
                    container.addView(entry1.bannerView);
                break;
            case "gdt":
                final MultiAdHolder entry2 = gdtEntries.get(loadedPosId);
                if (entry2.bannerView != null) {
                    container.addView(entry2.bannerView);
                }
                break;
            case "ks":
                final KsAdController entry3 = ksEntries.get(loadedPosId);
                // ks keeps a reference to the container on its controller before adding the view.
                entry3.container = container;
                if (entry3.expressAdView != null) {
                    container.addView(entry3.expressAdView);
                }
                break;
            case "qm":
                final MultiAdController entry4 = qmEntries.get(loadedPosId);
                // qm draws by binding the SDK ad object to the container, and both the state
                // listener and the exposure listener receive the controller entry.
                if (entry4.adObject == null)
                    break;
                entry4.adObject.setADStateListener(new HailiangAdStateListener(entry4, container));
                entry4.adObject.bindView(container, new QmExposureListener(entry4));
                break;
            case "jy":
                final JyNativeAdHolder holder = jyEntries.get(loadedPosId);
                if (holder.bannerAd != null) {
                    container.removeAllViews();
                    container.addView(holder.bannerAd.getAdView());
                }
                break;
            case "bd":
                final BdBannerEntry entry6 = bdEntries.get(loadedPosId);
                // bd draws itself into the container.
                entry6.show(container);
                break;
        }
        // isReady() returns false from here on.
        platform = "";//帮助重复调用show进行判断
        // Both lists are scanned, because the winner may come from either pool.
        destroyOtherLoaders(dataArray, loadedPosId);
        destroyOtherLoaders(bidArray, loadedPosId);
    }

    /**
     * Starts up to count waterfall entries from loadedCount. It stops at maxIndex, at a price
     * cut-off, or when maxLoads are in flight. It runs on the worker handler: firstLoadRunnable
     * passes maxLoads, and each waterfall failure passes 1.
     */
    public static void loadNext(BannerAdLoader loader, JSONArray dataArray, int loadedCount, int count) {
        // count grows for each skipped entry, so unavailable channels do not use up the batch.
        // Example: with count 1, entry 3 is an uninitialised ks, so count becomes 2 and entry 4 is
        // tried in the same call.
        for (int index = loadedCount; index < loadedCount + count && loader.maxIndex - 1 >= index; index++) {
            JSONObject obj = dataArray.optJSONObject(index);
            loader.loadedCount = index + 1;
            String platform = obj.optString("plat");
            int sort = obj.optInt("sort");
            String posId = obj.optString("id");
            if (platform.indexOf("-") > 0)
                platform = platform.substring(0, platform.indexOf("-"));//渠道为bd-1时截取为bd
            //按扣减比例折算后与当前最高价比较
            int price = sort;
            // Price after the deduction ratio, in ten-thousandths. Example: sort 500 with discount
            // 2000 gives (10000 − 2000) × 500 / 10000 = 400.
            if (loader.discount != 0)
                price = (int) ((10000.0 - loader.discount) * sort / 10000.0);
            // Cuts the waterfall once an entry's discounted price falls below the best fill.
            // maxIndex becomes this index, so neither this entry nor any later one is started.
            if (price < loader.bestPrice) {
                AdLogger.log("banner", "已有更高价格：" + platform + "-" + posId);
                loader.maxIndex = loader.loadedCount - 1;//当前获取到数量
                // No load was started in this call, so no callback will follow.
                // BannerNotifyTask is posted instead.
                if (index == loadedCount) {
                    AdConfig.mainHandler.post(new BannerNotifyTask(loader));
                }
                return;
            }
            String token = obj.optString("token");
            // Dispatch matches loadNextRunnable, but with bidding false and loadCallback as the
            // callback.
            switch (platform) {
                case "bd":
                    if (!TextUtils.isEmpty(posId) && AdConfig.bdInited) {
                        posId = posId.trim();
                        loader.loadBd(posId, sort, token, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(posId) && AdConfig.tkInited) {
                        posId = posId.trim();
                        loader.loadTk(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (!TextUtils.isEmpty(posId) && AdConfig.gdtInited) {
                        posId = posId.trim();
                        loader.loadGdt(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                    if (!TextUtils.isEmpty(posId) && AdConfig.gmInited) {
                        posId = posId.trim();
                        loader.loadGmCsj(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    if (!TextUtils.isEmpty(posId) && AdConfig.ksInited) {
                        posId = posId.trim();
                        loader.loadKs(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(posId) && AdConfig.csjInited) {
                        posId = posId.trim();
                        loader.loadGmCsj(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(posId) && AdConfig.qmInited) {
                        posId = posId.trim();
                        loader.loadQm(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(posId) && AdConfig.jyInited) {
                        posId = posId.trim();
                        loader.loadJy(posId, sort, false, loader.loadCallback);
                    } else {
                        count++;
                        LogUtil.logSkip("banner----", platform, "未初始化，跳过");
                    }
                    break;
                default:
                    count++;
                    LogUtil.logSkip("banner----", platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }
            // pendingLoads already includes the load just started.
            if (loader.pendingLoads >= loader.maxLoads)
                return;//每次都会判断数量并发；但需要手动+1、-1；
        }
        // The pool fails only when nothing is in flight, nothing has filled and the waterfall is
        // exhausted. An empty or missing data list fails here straight away, and a price cut-off
        // returns before reaching this point.
        if (loader.pendingLoads > 0 || loader.bestPrice >= 0 || loader.loadedCount < loader.maxIndex)
            return;
        loader.errorCode = "CJ-10004";
        loader.errorMessage = "广告填充失败，请稍后尝试~";
        AdConfig.mainHandler.post(loader.failRunnable);
    }

    /**
     * Each loadX counts the load as pending on the current thread, then runs the channel request
     * on the main handler.
     */
    public final void loadBd(final String posId, final int sort, final String token, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new BannerLoadBd(this, posId, bidding, token, sort, callback));
    }

    public final void loadJy(final String posId, final int sort, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new BannerLoadJy(this, posId, bidding, sort, callback));
    }

    /**
     * Parses the config JSON and schedules both pools. Every failure path posts both failRunnable
     * and errorRunnable, which together deliver a single error. rId is empty when the config came
     * from the local cache, and then the config's own "rId" is used.
     */
    public final void handleResponse(String infoData, String rId) {
        if (!AdConfig.initialized) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AdConfig.mainHandler.post(failRunnable);
            AdConfig.mainHandler.post(errorRunnable);
            return;
        }
        try {
            JSONObject object = new JSONObject(infoData);
            int error = object.optInt("code");
            String msg = object.optString("message");
            // A code of 1 means success. Any other code becomes "CJ-" followed by that code; for
            // example, 4001 becomes CJ-4001.
            if (error == 1) {
                dataArray = object.optJSONArray("data");
                bidArray = object.optJSONArray("bid");
                if (rId.equals(""))
                    requestId = object.optString("rId");
                else requestId = rId;
                maxLoads = object.optInt("con");
                if (maxLoads < 1)
                    maxLoads = 6;
                // mId is the deduction ratio in ten-thousandths. When it is missing it reads as 0,
                // which means no deduction.
                discount = object.optInt("mId");
                timeoutMs = object.optInt("load");
                if (timeoutMs < 100)
                    timeoutMs = 5000;
                // maxIndex starts as the full waterfall length and is lowered later to end the
                // waterfall early.
                maxIndex = dataArray == null ? 0 : dataArray.length();
                totalCount = bidArray != null ? bidArray.length() : 0;

                AdLogger.log("banner-http", requestId + "-" + maxLoads);
                // When AdConfig.initState is 1 (logged as waitInit), both pools start after a 200
                // ms delay instead of at once.
                if (AdConfig.initState == 1) {
                    AdLogger.log("banner", "waitInit");
                    handler.postDelayed(firstLoadRunnable, 200);
                    handler.postDelayed(loadNextRunnable, 200);
                } else {
                    handler.post(firstLoadRunnable);
                    handler.post(loadNextRunnable);
                }
                return;
            } else {
                errorCode = "CJ-" + error;
                errorMessage = msg;
                AdConfig.mainHandler.post(failRunnable);
                AdConfig.mainHandler.post(errorRunnable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A config that is not valid JSON reports CJ-10002 through both fail runnables.
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AdConfig.mainHandler.post(failRunnable);
            AdConfig.mainHandler.post(errorRunnable);
        }
    }

    public final void loadGdt(final String posId, final int sort, final boolean bidding, final AdLoadCallback callback) {
        countPending(bidding);
        AdConfig.mainHandler.post(new BannerLoadGdt(this, posId, bidding, sort, callback));
    }

    /**
     * Runs once per load, guarded by reported, which reset() clears. Prices are grossed back up by
     * the deduction ratio. Example: bestPrice 400 with discount 2000 gives 400 / 0.8 = 500. Only
     * gdt and jy entries receive win/loss reports.
     */
    public void finish() {
        if (reported) return;
        reported = true;
        int currentPrice = bestPrice;
        int secondPrice = this.secondPrice;
        if (discount != 0) {
            currentPrice = (int) (currentPrice / ((10000.0 - discount) / 10000.0));
            secondPrice = (int) (secondPrice / ((10000.0 - discount) / 10000.0));
        }

        // The bid report uses the raw bestPrice, not the grossed-up value computed above.
        AdConfig.reportBid(activity, posId, platform, bestPrice);
        // Time runs from load() to the first show() or result delivery, whichever calls finish()
        // first.
        long time = System.currentTimeMillis() - startTime;
        AdReporter.reportLoadTime(activity, posId, discount, requestId, time);
        // Every gdt entry gets a report. Losers receive the grossed-up winning price, whether the
        // winner was a bid, and its platform. The winner receives the grossed-up second price,
        // which is -1 when nothing had filled before it.
        for (final Map.Entry<String, MultiAdHolder> entry : gdtEntries.entrySet()) {
            if (!entry.getKey().equals(loadedPosId))
                entry.getValue().reportLoss(currentPrice, bidding, platform);
            else
                entry.getValue().reportWin(secondPrice);
        }
        // jy entries get the same win/loss split, without the bidding flag.
        for (final Map.Entry<String, JyNativeAdHolder> entry : jyEntries.entrySet()) {
            JyNativeAdHolder holder = entry.getValue();
            if (!entry.getKey().equals(loadedPosId))
                holder.reportLoss(currentPrice, platform);
            else
                holder.reportWin(secondPrice);
        }
    }

    /**
     * Set by finish() and cleared by reset(), so finish() reports once per load.
     */
    public boolean reported;

    public final void loadKs(final String posId, final int sort, boolean isBidding, final AdLoadCallback callback) {
        countPending(isBidding);
        AdConfig.mainHandler.post(new BannerLoadKs(this, posId, isBidding, sort, callback));
    }

    public final void loadQm(final String posId, final int sort, boolean isBidding, final AdLoadCallback callback) {
        countPending(isBidding);
        AdConfig.mainHandler.post(new BannerLoadQm(this, posId, isBidding, sort, callback));
    }

    public final void loadTk(final String posId, final int sort, boolean isBidding, final AdLoadCallback callback) {
        countPending(isBidding);
        AdConfig.mainHandler.post(new BannerLoadTk(this, posId, isBidding, sort, callback));
    }

    /**
     * Loads gm and csj ads through the same SDK call. The entry for this id is created once and
     * then reused, and its discount and ecpm (the sort value) are refreshed on every load.
     */
    public final void loadGmCsj(final String posId, final int sort, boolean isBidding, final AdLoadCallback callback) {
        countPending(isBidding);
        AdConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gmEntries.get(posId) == null) {
                    gmEntries.put(posId, new GmBannerEntry());
                }
                GmBannerEntry holder = gmEntries.get(posId);
                holder.discount = discount;
                holder.ecpm = sort;
                Activity activity1 = activity;
                String pId = BannerAdLoader.this.posId;
                String rId = requestId;
                String cId = posId;
                int w = width;
                int h = height;
                AdListener listener2 = adListener;
                AdLoadCallback callback1 = callback;
                holder.codeId = cId;
                holder.callback = callback1;
                holder.requestId = rId;
                holder.logTag = "banner";
                AdLogger.log(LogUtil.concat(new StringBuilder(), holder.logTag, "-load"), holder.platform + "-" + cId);
                // A 3000 ms timeout message for this id is sent to the entry's own timeoutHandler.
                Message timeoutMsg = LogUtil.timeoutMessage(false, holder.timedOutMap, cId);
                timeoutMsg.obj = cId;
                holder.timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
                // Width and height go through RewardUtil.dpToPx before being used as the accepted
                // express size.
                int expressViewWidth = RewardUtil.dpToPx(activity1, w);
                int expressViewHeight = RewardUtil.dpToPx(activity1, h);
                // Requests one ad, allows deep links and uses the preload type.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(cId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build();
                AdReporter.reportRequest(holder.platform, cId, rId);
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity1);
                // The listener receives the pool callback and adListener together with the ids.
                mTTAdNative.loadBannerExpressAd(adSlot, new TtNativeExpressListener(holder, cId, rId, callback1, activity1, pId, listener2));
            }
        });
    }

    public String getAdCache() {
        return adCache;
    }

    /**
     * Returns 0 when no deduction ratio is set. Otherwise it returns the best ecpm level as
     * recorded from the channel callbacks, without gross-up, or -1 if nothing has filled.
     */
    public int getPrice() {
        return discount == 0 ? 0 : bestPrice;
    }

    /**
     * Clears per-load state before each load, with secondPrice starting at -1 like bestPrice.
     * maxLoads, timeoutMs and the channel entry maps are kept.
     */
    public void reset() {
        discount = 0;
        loadedPosId = platform = requestId = adCache = "";
        secondPrice = -1;
        totalCount = maxIndex = 0;
        bidding = false;
        loadedCount = pendingLoads = pendingBidLoads = 0;
        reported = bidFailed = waterfallFailed = false;
        bestPrice = -1;
        nextIndex = 0;
        finished = timedOut = false;
        // The worker thread is started here when it has no looper yet, and every reset binds a
        // fresh handler to it.
        if (AdConfig.workerThread.getLooper() == null)
            AdConfig.workerThread.start();
        handler = new Handler(AdConfig.workerThread.getLooper());
    }

    /**
     * True as soon as any channel has filled, which can be before onLoad reaches the caller. It is
     * false after show() or destroy().
     */
    public boolean isReady() {
        return platform != null && !platform.equals("") && !platform.equals("destroy");//销毁
    }

    /**
     * Starts a load. A cached config stored under "ad" + posId is used straight away, and the
     * network response only refreshes that cache for the next load. Without a cache, the network
     * response drives this load.
     */
    public void load(final Activity activity, String posId, int width, int height, AdListener listener) {
        // Without init, the listener is called directly on the calling thread and no state
        // changes.
        if (!AdConfig.initialized) {
            listener.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.width = width;
        this.height = height;
        reset();
        startTime = System.currentTimeMillis();
        AdLogger.log("开始调用Banner", posId);
        if (!AdLogger.loadString(activity, "ad" + this.posId).equals("")) {
            handleResponse(AdLogger.loadString(activity, LogUtil.newBuilder("ad").append(this.posId).toString()), "");
        }
        // Any timeout left from an earlier load is removed before the timer is re-armed. timeoutMs
        // may already hold the cached config's value.
        AdConfig.mainHandler.removeCallbacks(timeoutRunnable);
        AdConfig.mainHandler.postDelayed(timeoutRunnable, timeoutMs);
        Map<String, Object> params = new HashMap<>();
        params.put("app\u212aey", AdConfig.appId);
        params.put("advertId", posId);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure is reported only when no cached config is driving this load.
                if (AdLogger.loadString(activity, LogUtil.newBuilder("ad").append(BannerAdLoader.this.posId).toString()).equals("")) { // 无缓存时回调网络错误
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AdConfig.mainHandler.post(failRunnable);
                    AdConfig.mainHandler.post(errorRunnable);
                }
            }

            @Override
            public void onSuccess(String data) {
                // The cache is checked before it is overwritten. A first load with no cache uses
                // this response, and a load that already used the cache ignores it.
                if (AdLogger.loadString(activity, LogUtil.newBuilder("ad").append(BannerAdLoader.this.posId).toString()).equals("")) {//缓存为空
                    handleResponse(data, AdConfig.getRequestId());
                }
                AdLogger.saveString(activity, LogUtil.newBuilder("ad").append(BannerAdLoader.this.posId).toString(), data);
            }
        };
        // Sends the app id and position id to the config service, and callback handles the
        // outcome.
        AdReporter.post(activity, "https://api.banner-ads.example/ad/map", params, callback);
    }
}
