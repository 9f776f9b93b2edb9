/*
 * Runs one ad auction for a position. loadConfig gets the slot config, and start parses it and
 * arms the overall deadline. Every "bid" entry is started at once, and "data" entries are started
 * in order with at most "con" waterfall loads pending. Each load's outcome comes back through
 * results or bidResults on the main handler, updates the best and second price, and calls
 * loadNext, which starts more entries and finishes once nothing is pending. finish or fail runs at
 * most once, guarded by finished, and hands over to the subclass's onLoaded or onFailed.
 * Subclasses supply the per-network load tasks and use the holder builders, relay and reportBids
 * to set up and settle each network.
 */
package adloader;

import android.content.Context;

import android.os.Handler;
import android.os.Message;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.ads.AdLoadRequest;
import app.ads.AdSlotHolder;
import app.ads.BeiziAdHolder;
import app.ads.GmBannerEntry;
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.SigmobBiddingManager;
import cn.jy.ad.sdk.jyapi.AdSdk;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.HttpCallback;
import tracking.AdLogger;
import util.LogUtil;

/**
 * Loads one ad for a position from its slot config, as BannerAdLoader does: the "data" waterfall,
 * started in batches of "con", and the "bid" list, all started at once. The highest discounted
 * price wins; the subclass makes each network's load task and hears the outcome once.
 */
public abstract class AdHost {
    /**
     * Set by loadConfig from the activity passed to it; the holders and the SDK loads are built
     * from it.
     */
    public Context context;
    /** The position id. */
    public String tag;
    /** The request id. */
    public String requestId;
    /** Price deduction ratio, in 1/10000. */
    public int discount;
    /**
     * The winning entry's platform, set together with winnerId by each better-priced success; null
     * before any success and cleared again by destroy.
     */
    public String platform;
    public String winnerId;
    /**
     * bestPrice and secondPrice start at -1, meaning no price yet. A new best pushes the old best
     * down to second, so a price that is not above the best changes neither, even if it beats the
     * second.
     */
    public int bestPrice = -1;
    public int secondPrice = -1;
    /**
     * data holds the waterfall entries, con caps the pending waterfall loads, and next is the
     * index of the next entry to try; pending and pendingBids count loads started but not yet
     * settled.
     */
    private JSONArray data;
    private int con;
    private int next;
    private int pending;
    private int pendingBids;
    /**
     * Set once by fail or finish; it stops new entries from starting and makes any later finish or
     * fail do nothing.
     */
    private boolean finished;
    /** A loaded ad that is not shown yet. */
    protected boolean ready;

    /**
     * The whole-load deadline: when it fires, finish takes whatever best price exists, even while
     * loads are still pending.
     */
    private final Runnable timeout = this::finish;

    /**
     * Two callbacks, so each outcome is counted against the list its entry came from.
     */
    private final AdLoadCallback results = results(false);
    private final AdLoadCallback bidResults = results(true);

    /** Hears one load's outcome; bids and waterfall loads are counted apart, as in BannerAdLoader. */
    private AdLoadCallback results(boolean bidding) {
        return new AdLoadCallback() {
            @Override
            public void onLoadSuccess(String platform, String posId, int price) {
                // Applied on the main handler, in turn with the other posted outcomes and the load
                // tasks startEntry posts.
                AdConfig.mainHandler.post(() -> {
                    // Example: with best 400 and second -1, a success at 500 makes second 400 and
                    // best 500, and makes this platform and posId the winner; a later 450 changes
                    // nothing.
                    if (price > bestPrice) {
                        secondPrice = bestPrice;
                        bestPrice = price;
                        AdHost.this.platform = platform;
                        winnerId = posId;
                    }
                    settled(bidding);
                });
            }

            @Override
            public void onError(String platform, String posId) {
                AdConfig.mainHandler.post(() -> settled(bidding));
            }
        };
    }

    /**
     * Counts one settled load off its list, then lets loadNext refill the freed waterfall slot or
     * finish.
     */
    private void settled(boolean bidding) {
        if (bidding) {
            pendingBids--;
        } else {
            pending--;
        }
        loadNext();
    }

    /** What task gives for a platform that the loader has no case for. */
    protected static final Runnable UNLISTED = () -> {
    };

    public boolean isReady() {
        return ready;
    }

    /** The winning discounted eCPM. */
    public int getPrice() {
        return bestPrice;
    }

    /**
     * Only the ready flag and the winner's platform are cleared; the prices and winnerId stay as
     * they were.
     */
    public void destroy() {
        ready = false;
        platform = null;
    }

    /** The network's load task for one entry, or UNLISTED. */
    protected abstract Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results);

    protected abstract void onLoaded();

    protected abstract void onFailed(String code, String msg);

    /** Gets the position's slot config (stored, else from the server) and starts loading. */
    protected void loadConfig(Context activity, String posId) {
        context = activity;
        tag = posId;
        // onFailed is called directly rather than through fail, so finished stays false, no
        // deadline is armed and nothing is fetched.
        if (!AdConfig.initialized) {
            onFailed("CJ-10005", "请检查初始化是否成功");
            return;
        }
        // A config stored under "ad" plus the position id is used at once. The server is still
        // asked, but its answer then only refreshes what is stored for the next load.
        String cached = AdLogger.loadString(activity, "ad" + posId);
        if (!cached.equals("")) {
            start(cached);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.appId);
        params.put("advertId", posId);
        AdReporter.post(activity, "https://api.banner-ads.example/ad/map", params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure matters only when nothing was stored; with a stored config the
                // load is already running from it.
                if (cached.equals("")) {
                    AdConfig.mainHandler.post(() -> fail("CJ-10001", "网络状态较差，请稍后重试~"));
                }
            }

            @Override
            public void onSuccess(String result) {
                if (cached.equals("")) {
                    AdConfig.mainHandler.post(() -> start(result));
                }
                // Every answer that arrives is stored, including one whose code is not 1, which
                // the next load will then fail on.
                AdLogger.saveString(activity, "ad" + posId, result);
            }
        });
    }

    private void start(String config) {
        try {
            JSONObject object = new JSONObject(config);
            // Any code other than 1 fails the load with "CJ-" plus that code and the server's
            // message.
            if (object.optInt("code") != 1) {
                fail("CJ-" + object.optInt("code"), object.optString("message"));
                return;
            }
            // The request id falls back to AdConfig.getRequestId() when the config has none, and
            // mId is the discount in 1/10000.
            requestId = object.optString("rId", AdConfig.getRequestId());
            discount = object.optInt("mId");
            // A con below 1, including a missing one, becomes 6.
            con = object.optInt("con") < 1 ? 6 : object.optInt("con");
            data = object.optJSONArray("data") == null ? new JSONArray() : object.optJSONArray("data");
            JSONArray bid = object.optJSONArray("bid");
            // The deadline is the "load" value in ms, or 5000 when that is under 100; load 80
            // gives 5000, and load 3000 gives 3000.
            AdConfig.mainHandler.postDelayed(timeout, object.optInt("load") < 100 ? 5000 : object.optInt("load"));
            // The Runnable runs at once on the calling thread; only its re-checks while init is
            // running go through the main handler.
            new Runnable() {
                @Override
                public void run() {
                    // While setup is running, both lists wait, looking again every 200 ms.
                    if (AdConfig.initState == 1 && !finished) {
                        AdLogger.log(tag, "waitInit");
                        AdConfig.mainHandler.postDelayed(this, 200);
                        return;
                    }
                    // All bids start before the first waterfall batch, and the loop stops if the
                    // load has already finished.
                    for (int i = 0; !finished && bid != null && i < bid.length(); i++) {
                        startEntry(bid.optJSONObject(i), true);
                    }
                    // With no bids and no waterfall entries nothing is pending, so this finishes
                    // at once and fails for want of a price.
                    loadNext();
                }
            }.run();
        } catch (JSONException e) {
            // A malformed config fails through fail, which also cancels the deadline.
            fail("CJ-10002", "数据解析失败");
        }
    }

    /** Starts waterfall entries up to con pending loads; an entry cheaper than the best ends it. */
    private void loadNext() {
        // Called after start and after every settled load, so each settled waterfall load frees
        // one slot for the next entry.
        while (!finished && pending < con && next < data.length()) {
            JSONObject entry = data.optJSONObject(next++);
            // An entry's price is its sort less the discount; once a best exists, the first entry
            // priced below it ends the waterfall. Example: discount 2000 and sort 500 give 8000 *
            // 500 / 10000 = 400, so with a best of 450 the waterfall stops here.
            if (bestPrice >= 0 && (int) ((10000.0 - discount) * entry.optInt("sort") / 10000.0) < bestPrice) {
                // Moving next to the end stops the loop, and the later waterfall entries are never
                // started.
                next = data.length();
            } else {
                startEntry(entry, false);
            }
        }
        // Also reached when the waterfall stopped early, so the auction ends once all bids and
        // waterfall loads have settled, or else by the deadline.
        if (pending <= 0 && pendingBids <= 0) {
            finish();
        }
    }

    /**
     * Turns one config entry into a posted load task and counts it as pending; an entry it skips
     * is only logged and never counted, so it cannot hold up finish.
     */
    private void startEntry(JSONObject entry, boolean bidding) {
        String plat = entry.optString("plat");
        // A platform such as "csj-x" is cut to "csj"; with no '-' or a '-' at index 0 it is left
        // whole.
        if (plat.indexOf("-") > 0) {
            plat = plat.substring(0, plat.indexOf("-"));
        }
        String id = entry.optString("id").trim();
        // The task is asked for first, so the log can tell UNLISTED apart from an SDK that was not
        // started.
        Runnable task = task(plat, id, bidding, entry.optInt("sort"), entry.optString("token"), bidding ? bidResults : results);
        if (task == UNLISTED || id.isEmpty() || !started(plat)) {
            AdLogger.log(tag, plat + "-" + id + (task == UNLISTED ? " 不在正规渠道内，请联系广告商且提供log日志" : " 未初始化，跳过"));
            return;
        }
        // Counted before the task is posted, so the task's outcome, itself posted to the main
        // handler, always finds its load counted.
        if (bidding) {
            pendingBids++;
        } else {
            pending++;
        }
        AdConfig.mainHandler.post(task);
    }

    /** A callback of type that hands every event to the one target gives at that moment. */
    protected static <T> T relay(Class<T> type, Supplier<T> target) {
        // Each call looks up target.get() anew, so the target can change after the proxy has been
        // handed out; equals, hashCode and toString are routed to the target the same way.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            try {
                return method.invoke(target.get(), args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the target's own exception reach the caller instead of an
                // InvocationTargetException.
                throw e.getCause();
            }
        }));
    }

    /** Whether the platform's SDK was started by setup; the SDK's own supply needs none. */
    private static boolean started(String plat) {
        switch (plat) {
            case "csj":
            case "gm":
                // csj and gm share one check, so either SDK being started lets entries of both
                // through.
                return AdConfig.csjInited || AdConfig.gmInited;
            case "gdt":
                return AdConfig.gdtInited;
            case "ks":
                return AdConfig.ksInited;
            case "qm":
                return AdConfig.qmInited;
            case "jy":
                return AdConfig.jyInited;
            case "zy":
                return AdConfig.zyInited;
            case "sig":
                return AdConfig.sigmobInited;
            case "as":
                return AdConfig.beiziInited;
            case "tk":
                return AdConfig.tkInited;
            case "bd":
                return AdConfig.bdInited;
            // Platforms not listed, such as "sup", always count as started.
            default:
                return true;
        }
    }

    /**
     * Reports a failure at most once and cancels the deadline; after a finish or an earlier fail
     * it does nothing.
     */
    private void fail(String code, String msg) {
        if (!finished) {
            finished = true;
            AdConfig.mainHandler.removeCallbacks(timeout);
            onFailed(code, msg);
        }
    }

    /**
     * Runs from loadNext when nothing is pending or from the deadline; with no price yet it
     * becomes a CJ-10004 failure, otherwise the subclass hears onLoaded once.
     */
    private void finish() {
        if (finished) {
            return;
        }
        if (bestPrice < 0) {
            fail("CJ-10004", "广告填充失败，请稍后尝试~");
            return;
        }
        finished = true;
        AdConfig.mainHandler.removeCallbacks(timeout);
        onLoaded();
    }

    /**
     * Schedules a per-load message 3 s ahead on the holder's handler, carrying the code id in obj;
     * with a map it is built by LogUtil.timeoutMessage, without one it is a plain Message.
     */
    private static void timeout(Handler handler, Map<String, Boolean> settled, String id) {
        Message message = settled == null ? new Message() : LogUtil.timeoutMessage(false, settled, id);
        message.obj = id;
        handler.sendMessageDelayed(message, 3000);
    }

    /*
     * Each network's per-load holder, set up as the loaders in app.ad.loader set theirs: kept by
     * code id, with the position's discount and this entry's price, its 3 s timeout started and
     * the request reported.
     */

    protected GmBannerEntry csjHolder(Map<String, GmBannerEntry> ads, String id, int sort, AdLoadCallback results, String logTag) {
        GmBannerEntry holder = new GmBannerEntry();
        // Putting the holder under its code id replaces any earlier holder for the same id in that
        // map.
        ads.put(id, holder);
        holder.discount = discount;
        // The holder gets the entry's undiscounted sort as its ecpm, with the position's discount
        // kept beside it.
        holder.ecpm = sort;
        holder.codeId = id;
        holder.requestId = requestId;
        holder.logTag = logTag;
        holder.callback = results;
        timeout(holder.timeoutHandler, holder.timedOutMap, id);
        // The request is reported under the holder's own platform value rather than a fixed name,
        // unlike the other builders.
        AdReporter.reportRequest(holder.platform, id, requestId);
        return holder;
    }

    protected MultiAdHolder gdtHolder(Map<String, MultiAdHolder> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            int adType, String logTag) {
        MultiAdHolder holder = new MultiAdHolder();
        ads.put(id, holder);
        // bidding tells the holder whether its entry came from the bid list.
        holder.biddingEnabled = bidding;
        holder.discount = discount;
        holder.floorPrice = sort;
        holder.listener = results;
        holder.slotName = requestId;
        holder.adType = adType;
        holder.logTag = logTag;
        timeout(holder.timeoutHandler, holder.timedOutMap, id);
        AdReporter.reportRequest("gdt", id, requestId);
        return holder;
    }

    protected KsAdController ksHolder(Map<String, KsAdController> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            int adType, String logTag) {
        KsAdController holder = new KsAdController();
        ads.put(id, holder);
        holder.bidding = bidding;
        holder.discountRate = discount;
        holder.ecpm = sort;
        holder.callback = results;
        holder.contentId = id;
        holder.slotId = requestId;
        holder.adType = adType;
        holder.logTag = logTag;
        timeout(holder.timeoutHandler, holder.loadedFlags, id);
        AdReporter.reportRequest("ks", id, requestId);
        return holder;
    }

    /** The qm holder; its request is made, and starts once the SDK gives one. */
    protected MultiAdController qmHolder(Map<String, MultiAdController> ads, String id, boolean bidding, int sort,
            AdLoadCallback results, int adStyle, String logTag) {
        MultiAdController holder = new MultiAdController();
        ads.put(id, holder);
        holder.enabled = bidding;
        holder.discount = discount;
        holder.ecpm = sort;
        holder.placementId = id;
        holder.callback = results;
        holder.slotId = tag;
        holder.tag = requestId;
        holder.context = context;
        holder.adStyle = adStyle;
        holder.logTag = logTag;
        holder.timedOut = false;
        // No settled map is passed, so its 3 s message is a plain Message.
        timeout(holder.timeoutHandler, null, id);
        AdReporter.reportRequest("qm", id, requestId);
        holder.statusCode = "101";
        // The ad request is made here; invokeQm runs it later, or goes through the handler when it
        // is null.
        holder.adRequest = AiClkAdManager.getInstance().createAdRequest();
        return holder;
    }

    protected void invokeQm(MultiAdController holder, int adType, AdRequestParam.ADLoadListener listener) {
        // The parameter is kept on the holder in both branches, so it is there when the retry
        // message is handled.
        holder.requestParam = new AdRequestParam.Builder().adslotID(holder.placementId).adType(adType).adLoadListener(listener).build();
        if (holder.adRequest != null) {
            holder.adRequest.invokeADV(holder.requestParam);
        } else {
            Message retry = new Message();
            retry.what = 111;
            holder.timeoutHandler.sendMessageDelayed(retry, 300);
        }
    }

    protected SigmobBiddingManager sigmobHolder(Map<String, SigmobBiddingManager> ads, String id, boolean bidding, int sort,
            AdLoadCallback results, int source, String traceId) {
        SigmobBiddingManager holder = new SigmobBiddingManager();
        ads.put(id, holder);
        holder.biddingEnabled = bidding;
        holder.discount = discount;
        holder.auctionPrice = sort;
        holder.errorCallback = results;
        holder.reportTag = requestId;
        holder.biddingSource = source;
        holder.traceId = traceId;
        timeout(holder.timeoutHandler, holder.handledSlots, id);
        AdReporter.reportRequest("sig", id, requestId);
        return holder;
    }

    protected JyNativeAdHolder jyHolder(Map<String, JyNativeAdHolder> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            int adType, String logTag) {
        JyNativeAdHolder holder = new JyNativeAdHolder();
        ads.put(id, holder);
        holder.bidding = bidding;
        holder.discount = discount;
        holder.ecpm = sort;
        holder.callback = results;
        holder.requestId = requestId;
        holder.context = context;
        holder.adType = adType;
        holder.logTag = logTag;
        timeout(holder.timeoutHandler, null, id);
        AdReporter.reportRequest("jy", id, requestId);
        // The SDK's native loader is made here from the position's context, so callers load
        // straight from holder.adNative.
        holder.adNative = AdSdk.getAdManager().createAdNative(context);
        return holder;
    }

    protected AdLoadRequest zyHolder(Map<String, AdLoadRequest> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            int adType, String logTag) {
        AdLoadRequest holder = new AdLoadRequest();
        ads.put(id, holder);
        holder.biddingEnabled = bidding;
        holder.discountRate = discount;
        holder.price = sort;
        holder.loadCallback = results;
        holder.slotId = requestId;
        holder.adType = adType;
        holder.logTag = logTag;
        timeout(holder.timeoutHandler, null, id);
        AdReporter.reportRequest("zy", id, requestId);
        return holder;
    }

    protected BeiziAdHolder beiziHolder(Map<String, BeiziAdHolder> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            String logTag) {
        BeiziAdHolder holder = new BeiziAdHolder();
        ads.put(id, holder);
        holder.biddingEnabled = bidding;
        holder.discount = discount;
        holder.bidPrice = sort;
        holder.loadListener = results;
        holder.sourceName = requestId;
        holder.adSlot = logTag;
        holder.timedOut = false;
        timeout(holder.timeoutHandler, null, id);
        AdReporter.reportRequest("as", id, requestId);
        return holder;
    }

    protected AdSlotHolder tkHolder(Map<String, AdSlotHolder> ads, String id, boolean bidding, int sort, AdLoadCallback results,
            String logTag) {
        AdSlotHolder holder = new AdSlotHolder();
        ads.put(id, holder);
        holder.bidding = bidding;
        holder.discount = discount;
        holder.ecpm = sort;
        holder.callback = results;
        holder.requestId = requestId;
        holder.slotId = logTag;
        holder.done = false;
        timeout(holder.timeoutHandler, null, id);
        AdReporter.reportRequest("tk", id, requestId);
        return holder;
    }

    /** Tells the bidders whether they won: the winner hears the second price, the others the best. */
    protected void reportBids(Map<String, MultiAdHolder> gdt, Map<String, AdLoadRequest> zy, Map<String, SigmobBiddingManager> sig,
            Map<String, JyNativeAdHolder> jy) {
        // grossUp(-1) yields -1, so after a single success the winner hears -1 as the second
        // price; with discount 2000, a best of 400 and a second of 320 give 500 and 400.
        int second = grossUp(secondPrice);
        int best = grossUp(bestPrice);
        // Winners are matched by code id alone, and losers are told the winning platform along
        // with the best price.
        gdt.forEach((id, holder) -> {
            if (id.equals(winnerId)) {
                holder.reportWin(second);
            } else {
                holder.reportLoss(best, false, platform);
            }
        });
        zy.forEach((id, holder) -> {
            if (id.equals(winnerId)) {
                holder.reportWin(second);
            } else {
                holder.reportLoss(best, platform);
            }
        });
        sig.forEach((id, holder) -> {
            if (id.equals(winnerId)) {
                holder.sendWinNotification(second);
            } else {
                holder.sendLossNotification(best, platform);
            }
        });
        jy.forEach((id, holder) -> {
            if (id.equals(winnerId)) {
                holder.reportWin(second);
            } else {
                holder.reportLoss(best, platform);
            }
        });
    }

    /** A discounted price grossed back up, as the networks' win and loss notices take it. */
    protected int grossUp(int price) {
        // Divides by the share that is kept: discount 2000 keeps 0.8, so 400 becomes 500, and the
        // cast drops any fraction.
        return (int) (price / ((10000.0 - discount) / 10000.0));
    }
}
