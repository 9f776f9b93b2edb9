package adloader;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsVideoPlayConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.ad.loader.BeiziInterstitialLoader;
import app.ad.loader.ChainLoadTask;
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
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmAdInteractionListener;
import app.ads.SigmobBiddingManager;
import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.HttpCallback;
import listener.InterstitialCallback;
import tracking.AdLogger;

/**
 * Loads one interstitial for a position from its slot config: the "data" waterfall, started in
 * batches of "con", and the "bid" list, all started at once. The highest discounted price wins;
 * callback hears refreshDetails once it is loaded (or onError), and show puts it on the activity.
 */
public class InterstitialHost {
    public Context context;
    /** The position id. */
    public String tag;
    /** The request id. */
    public String appId;
    public InterstitialCallback callback;
    /** Price deduction ratio, in 1/10000. */
    public int minEcpm;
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
    public String platform;
    public String winnerId;
    public int bestPrice = -1;
    public int secondPrice = -1;
    private JSONArray data;
    private int con;
    private int next;
    private int pending;
    private boolean finished;

    private final Runnable timeout = () -> finish();

    private final AdLoadCallback results = new AdLoadCallback() {
        @Override
        public void onLoadSuccess(String platform, String posId, int price) {
            AdConfig.mainHandler.post(() -> {
                pending--;
                if (price > bestPrice) {
                    secondPrice = bestPrice;
                    bestPrice = price;
                    InterstitialHost.this.platform = platform;
                    winnerId = posId;
                }
                loadNext();
            });
        }

        @Override
        public void onError(String platform, String posId) {
            AdConfig.mainHandler.post(() -> {
                pending--;
                loadNext();
            });
        }
    };

    public void load(Activity activity, String posId, boolean mute, InterstitialCallback callback) {
        this.context = activity;
        this.tag = posId;
        this.mute = mute;
        this.callback = callback;
        if (!AdConfig.initialized) {
            callback.onError("CJ-10005", "请检查初始化是否成功");
            return;
        }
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
                if (cached.equals("")) {
                    AdConfig.mainHandler.post(() -> fail("CJ-10001", "网络状态较差，请稍后重试~"));
                }
            }

            @Override
            public void onSuccess(String result) {
                if (cached.equals("")) {
                    AdConfig.mainHandler.post(() -> start(result));
                }
                AdLogger.saveString(activity, "ad" + posId, result);
            }
        });
    }

    private void start(String config) {
        try {
            JSONObject object = new JSONObject(config);
            if (object.optInt("code") != 1) {
                fail("CJ-" + object.optInt("code"), object.optString("message"));
                return;
            }
            appId = object.optString("rId", AdConfig.getRequestId());
            minEcpm = object.optInt("mId");
            con = object.optInt("con") < 1 ? 6 : object.optInt("con");
            data = object.optJSONArray("data") == null ? new JSONArray() : object.optJSONArray("data");
            JSONArray bid = object.optJSONArray("bid");
            for (int i = 0; bid != null && i < bid.length(); i++) {
                startEntry(bid.optJSONObject(i), true);
            }
            AdConfig.mainHandler.postDelayed(timeout, object.optInt("load") < 100 ? 5000 : object.optInt("load"));
            loadNext();
        } catch (JSONException e) {
            fail("CJ-10002", "数据解析失败");
        }
    }

    /** Starts waterfall entries up to con pending loads; an entry cheaper than the best ends it. */
    private void loadNext() {
        while (!finished && pending < con && next < data.length()) {
            JSONObject entry = data.optJSONObject(next++);
            if (bestPrice >= 0 && (int) ((10000.0 - minEcpm) * entry.optInt("sort") / 10000.0) < bestPrice) {
                next = data.length();
            } else {
                startEntry(entry, false);
            }
        }
        if (pending <= 0) {
            finish();
        }
    }

    private void startEntry(JSONObject entry, boolean bidding) {
        String plat = entry.optString("plat");
        if (plat.indexOf("-") > 0) {
            plat = plat.substring(0, plat.indexOf("-"));
        }
        String id = entry.optString("id").trim();
        int sort = entry.optInt("sort");
        String extra = entry.optString("token");
        Runnable task;
        switch (plat) {
            case "gdt":
                task = AdConfig.gdtInited ? new GdtInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "ks":
                task = AdConfig.ksInited ? new KsInterstitialLoader(this, id, bidding, extra, sort, results) : null;
                break;
            case "qm":
                task = AdConfig.qmInited ? new QmInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "jy":
                task = AdConfig.jyInited ? new JyInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "sig":
                task = AdConfig.sigmobInited ? new SigmobInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "tk":
                task = AdConfig.tkInited ? new TopOnInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "as":
                task = AdConfig.beiziInited ? new BeiziInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            case "bd":
                task = AdConfig.bdInited ? new ChainLoadTask(this, id, bidding, extra, sort, results) : null;
                break;
            case "zy":
                task = AdConfig.zyInited ? new ZyInterstitialLoader(this, id, bidding, sort, results) : null;
                break;
            default:
                task = null;
        }
        if (id.isEmpty() || task == null) {
            AdLogger.log("interstitial", plat + "-" + id + " 未初始化，跳过");
            return;
        }
        pending++;
        AdConfig.mainHandler.post(task);
    }

    private void fail(String code, String msg) {
        if (!finished) {
            finished = true;
            AdConfig.mainHandler.removeCallbacks(timeout);
            callback.onError(code, msg);
        }
    }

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
        callback.refreshDetails();
    }

    /** Shows the winner on activity and tells the bidders whether they won. */
    public void show(Activity activity) {
        if (platform == null) {
            callback.onError("CJ-10007", "请先确认load成功，再进行展示");
            return;
        }
        int second = (int) (secondPrice / ((10000.0 - minEcpm) / 10000.0));
        int best = (int) (bestPrice / ((10000.0 - minEcpm) / 10000.0));
        for (Map.Entry<String, MultiAdHolder> e : gdtAds.entrySet()) {
            if (e.getKey().equals(winnerId)) {
                e.getValue().reportWin(second);
            } else {
                e.getValue().reportLoss(best, false, platform);
            }
        }
        for (Map.Entry<String, AdLoadRequest> e : zyAds.entrySet()) {
            if (e.getKey().equals(winnerId)) {
                e.getValue().reportWin(second);
            } else {
                e.getValue().reportLoss(best, platform);
            }
        }
        for (Map.Entry<String, JyNativeAdHolder> e : jyAds.entrySet()) {
            if (e.getKey().equals(winnerId)) {
                e.getValue().reportWin(second);
            } else {
                e.getValue().reportLoss(best, platform);
            }
        }
        for (Map.Entry<String, SigmobBiddingManager> e : sigmobAds.entrySet()) {
            if (e.getKey().equals(winnerId)) {
                e.getValue().sendWinNotification(second);
            } else {
                e.getValue().sendLossNotification(best, platform);
            }
        }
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
                zyAds.get(winnerId).expressAd.show(activity);
                break;
        }
        platform = null;
    }
}
