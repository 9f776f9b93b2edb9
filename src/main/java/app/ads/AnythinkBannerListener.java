/*
 * Receives Anythink banner callbacks for one request and turns them into reports and calls on the
 * app's listeners. Load success and load failure share the adapter's done flag, so whichever
 * arrives first settles the request and the other returns early. When bidding is on, a loaded ad
 * can still be rejected: the top ad's eCPM is scaled, its currency is checked and it is compared
 * with the adapter's floor. A winning bid overwrites adapter.ecpm, and the discounted value stays
 * in the adapter, where the show and click reports read it.
 */
package app.ads;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import tracking.AdLogger;
import listener.AdListener;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

/**
 * 融合banner广告回调监听
 */
public class AnythinkBannerListener implements ATBannerExListener {
    public final AdSlotHolder adapter;
    public final String posId;
    public final String requestId;
    public final AdLoadCallback loadListener;
    public final AdListener bannerCallback;
    public final Context context;
    public final String sourceId;

    public AnythinkBannerListener(AdSlotHolder adapter, String posId, String requestId, AdLoadCallback loadListener,
                                   AdListener bannerCallback, Context context, String sourceId) {
        this.adapter = adapter;
        this.posId = posId;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.bannerCallback = bannerCallback;
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public void onBannerLoaded() {
        // 判断是否超时
        if (adapter.done) {
            return;
        }
        // Set before the bidding checks, so a rejected bid still settles the request and a later
        // failure callback is ignored.
        adapter.done = true;

        // 组装竞价信息
        if (adapter.bidding) {
            // If the SDK gives no status or no top ad, the bidding checks are skipped and the
            // configured adapter.ecpm stays as the price.
            if (adapter.bannerView.checkAdStatus() != null && adapter.bannerView.checkAdStatus().getATTopAdInfo() != null) {
                ATAdInfo info = adapter.bannerView.checkAdStatus().getATTopAdInfo();
                // The SDK value is multiplied by 100 and truncated, so 1.234 becomes 123.
                int currentEcpm = (int) (info.getEcpm() * 100.0);
                if (info.getCurrency().equals("USD")) {
                    // A USD price is multiplied by 7, so 150 becomes 1050. A CNY price passes
                    // unchanged, and any other currency fails the load.
                    currentEcpm = currentEcpm * 7;
                } else if (!info.getCurrency().equals("CNY")) {
                    AdReporter.reportLoadFail("tk", posId, requestId,
                            LogUtil.newBuilder("货币单位不支持-").append(info.getCurrency()).toString());
                    AdLogger.log(adapter.slotId,
                            LogUtil.newBuilder("tk-").append(posId).append("-货币单位不支持-").append(info.getCurrency()).toString());
                    if (loadListener != null) {
                        loadListener.onError("tk", posId);
                    }
                    return;
                }
                // adapter.ecpm still holds the floor here. A lower bid is reported as a failure
                // and the method ends without a success call.
                if (currentEcpm < adapter.ecpm) {
                    AdReporter.reportLoadFail("tk", posId, requestId, "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("tk-"), posId, "-bidding-eCpm<后台设定", adapter.slotId);
                    if (loadListener != null) {
                        loadListener.onError("tk", posId);
                    }
                    return;
                }
                // A winning bid replaces the floor, so the discount below and the later reports
                // work from the bid price.
                adapter.ecpm = currentEcpm;
            }
        }

        // This is reported before the discount; onLoadSuccess and the later show and click reports use
        // the discounted value.
        AdReporter.reportLoadSuccess("tk", adapter.ecpm, adapter.discount, posId, requestId);

        // 调整eCpm
        int adjustedEcpm = (int) (adapter.ecpm * ((10000.0 - adapter.discount) / 10000.0));
        // discount is in parts per ten thousand and the product is truncated: ecpm 1050 with
        // discount 300 gives 1050 × 0.97 = 1018.
        adapter.ecpm = adjustedEcpm;

        if (loadListener != null) {
            loadListener.onLoadSuccess("tk", posId, adjustedEcpm);
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // 判断是否超时
        if (adapter.done) {
            return;
        }
        AdLogger.log(adapter.slotId, LogUtil.newBuilder("tk-").append(posId).append("-").append(adError.getCode()).toString());

        adapter.done = true;
        AdReporter.reportLoadFail("tk", posId, requestId, adError.getCode());
        if (loadListener != null) {
            loadListener.onError("tk", posId);
        }
    }

    /**
     * The auto-refresh, download-confirm and deeplink callbacks are empty. A refreshed banner
     * therefore produces no report and leaves done and ecpm untouched.
     */
    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        if (bannerCallback != null) {
            bannerCallback.onShow();
        }
        AdReporter.reportShow(context, sourceId, "tk", posId, adapter.ecpm, adapter.discount, adapter.appId, requestId);
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        if (bannerCallback != null) {
            bannerCallback.onClick();
        }
        AdReporter.reportClick(context, sourceId, "tk", posId, adapter.ecpm, adapter.discount, adapter.appId, requestId);
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        if (bannerCallback != null) {
            bannerCallback.onClose();
        }
    }

    @Override
    public void onDeeplinkCallback(boolean bl, ATAdInfo entity, boolean bl2) {

    }
}
