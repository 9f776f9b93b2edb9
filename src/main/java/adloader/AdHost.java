package adloader;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import core.AdConfig;
import core.AdLoadCallback;
import core.AdReporter;
import core.HttpCallback;
import tracking.AdLogger;

/**
 * Loads one ad for a position from its slot config, as BannerAdLoader does: the "data" waterfall,
 * started in batches of "con", and the "bid" list, all started at once. The highest discounted
 * price wins; the subclass makes each network's load task and hears the outcome once.
 */
public abstract class AdHost {
    public Context context;
    /** The position id. */
    public String tag;
    /** The request id. */
    public String appId;
    /** Price deduction ratio, in 1/10000. */
    public int minEcpm;
    public String platform;
    public String winnerId;
    public int bestPrice = -1;
    public int secondPrice = -1;
    private JSONArray data;
    private int con;
    private int next;
    private int pending;
    private boolean finished;

    private final Runnable timeout = this::finish;

    private final AdLoadCallback results = new AdLoadCallback() {
        @Override
        public void onLoadSuccess(String platform, String posId, int price) {
            AdConfig.mainHandler.post(() -> {
                pending--;
                if (price > bestPrice) {
                    secondPrice = bestPrice;
                    bestPrice = price;
                    AdHost.this.platform = platform;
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

    /** The network's load task for one entry, or null when that network is not started. */
    protected abstract Runnable task(String plat, String id, boolean bidding, int sort, String extra, AdLoadCallback results);

    protected abstract void onLoaded();

    protected abstract void onFailed(String code, String msg);

    /** Gets the position's slot config (stored, else from the server) and starts loading. */
    protected void loadConfig(Context activity, String posId) {
        context = activity;
        tag = posId;
        if (!AdConfig.initialized) {
            onFailed("CJ-10005", "请检查初始化是否成功");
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
        Runnable task = id.isEmpty() ? null : task(plat, id, bidding, entry.optInt("sort"), entry.optString("token"), results);
        if (task == null) {
            AdLogger.log(tag, plat + "-" + id + " 未初始化，跳过");
            return;
        }
        pending++;
        AdConfig.mainHandler.post(task);
    }

    private void fail(String code, String msg) {
        if (!finished) {
            finished = true;
            AdConfig.mainHandler.removeCallbacks(timeout);
            onFailed(code, msg);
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
        onLoaded();
    }

    /** A discounted price grossed back up, as the networks' win and loss notices take it. */
    protected int grossUp(int price) {
        return (int) (price / ((10000.0 - minEcpm) / 10000.0));
    }
}
