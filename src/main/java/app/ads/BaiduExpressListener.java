/*
 * Handles Baidu express-ad load results for one banner request and reports them. The three result
 * callbacks share the adapter's loaded flag, so only the first one acts. A successful load keeps
 * the first response and, when bidding, checks its eCPM level against the floor. It then renders
 * the response through the adapter, stores its view and applies the discount before calling back
 * with the final eCPM.
 */
package app.ads;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;

import tracking.AdLogger;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import java.util.List;

public class BaiduExpressListener implements BaiduNativeManager.ExpressAdListener {
    public final BdBannerEntry adapter;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final Context context;
    public final String sourceId;
    public final AdListener bannerCallback;


    public BaiduExpressListener(BdBannerEntry adapter, String posId, String requestId, AdLoadCallback loadListener,
                                 Context context, String sourceId, AdListener bannerCallback) {
        this.adapter = adapter;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.context = context;
        this.sourceId = sourceId;
        this.bannerCallback = bannerCallback;
    }

    @Override
    public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
        // 判断是否超时
        if (adapter.loaded) {
            return;
        }
        // onNativeFail and onNoAd do the same work: mark loaded, report the numeric code, log the
        // code with the message, and tell the load listener.
        adapter.loaded = true;

        AdReporter.reportLoadFail("bd", posId, requestId, i);
        AdLogger.log(adapter.logTag, "bd" + i + "---" + s);
        loadListener.onError("bd", posId);
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> bannerView) {
        // 判断是否超时
        if (adapter.loaded) {
            return;
        }
        adapter.loaded = true;
        // Only the first response in the list is kept, and the bid check and rendering use it.
        adapter.response = bannerView.get(0);

        // ecpm 比较
        if (adapter.bidding && adapter.response.getECPMLevel() != null && !adapter.response.getECPMLevel().equals("")) {
            // ECPMLevel is a string. If it is null or empty, the bid check is skipped and the
            // configured floor is kept; otherwise it is parsed as an integer.
            int currentEcpm = Integer.parseInt(adapter.response.getECPMLevel());
            if (currentEcpm < adapter.ecpm) {
                // bidFailCode is set on the adapter only on this losing-bid path.
                adapter.bidFailCode = "202";
                AdReporter.reportLoadFail("bd", posId, requestId, "bidding-eCpm<后台设定");
                LogUtil.appendAndLog(LogUtil.newBuilder("bd-"), posId, "-bidding-eCpm<后台设定", adapter.logTag);
                if (loadListener != null) {
                    loadListener.onError("bd", posId);
                }
                return;
            }
            adapter.ecpm = currentEcpm;
        }

        // 绘制广告
        adapter.renderAd(context, sourceId, requestId, bannerCallback, adapter.response);
        // The view is taken after renderAd has run on the response, while adapter.ecpm is still
        // the undiscounted bid price.
        adapter.adView = adapter.response.getExpressAdView();

        // The success report gets the undiscounted eCPM and the load listener gets the discounted
        // one; for example, 800 with discount 1000 gives 720.
        AdReporter.reportLoadSuccess("bd", adapter.ecpm, adapter.discount, posId, requestId);

        // 设置eCpm
        double currentEcpm = adapter.ecpm;
        double adjustFactor = (10000.0 - adapter.discount) / 10000.0;
        adapter.ecpm = (int) (currentEcpm * adjustFactor);

        if (loadListener != null) {
            loadListener.onLoadSuccess("bd", posId, adapter.ecpm);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onNoAd(int i, String s, ExpressResponse expressResponse) {
        // 判断是否超时
        if (adapter.loaded) {
            return;
        }
        adapter.loaded = true;

        AdReporter.reportLoadFail("bd", posId, requestId, i);
        AdLogger.log(adapter.logTag, "bd" + i + "---" + s);
        loadListener.onError("bd", posId);
    }

    @Override
    public void onLpClosed() {

    }
}
