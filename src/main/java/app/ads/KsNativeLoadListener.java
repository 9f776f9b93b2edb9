/*
 * Handles a kuaishou native load result for one slotId. holder.loadedFlags lets only the first of
 * load or error take effect, and the flag for slotId must already be in the map because the
 * Boolean is unboxed. On success it keeps the first ad of the list, checks its material type and
 * the bidding floor, discounts the price and passes it to the AdLoadCallback.
 */
package app.ads;

import androidx.annotation.Nullable;

import tracking.AdLogger;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsNativeLoadListener implements KsLoadManager.NativeAdListener {

    public final KsAdController holder;
    public final String slotId, tag;
    public final AdLoadCallback callback;

    public KsNativeLoadListener(KsAdController holder, String slotId, String tag, AdLoadCallback callback) {
        this.holder = holder;
        this.slotId = slotId;
        this.tag = tag;
        this.callback = callback;
    }


    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {

        if (holder.loadedFlags.get(slotId)) {
            return;
        }
        holder.loadedFlags.put(slotId,true);


        // 如果adList不为空 则获取到了广告
        if (list != null && list.size() != 0) {
            //返回的广告是一个列表 默认用第一个
            KsNativeAd ksNativeAd = list.get(0);
            holder.nativeAd = ksNativeAd;
            //广告素材类型
            if (holder.nativeAd.getMaterialType() != 2 && holder.nativeAd.getMaterialType() != 3 && holder.nativeAd.getMaterialType() != 1 && holder.nativeAd.getMaterialType() != 5) {
                AdReporter.reportLoadFail("ks", slotId, tag, "unknown-type");
                AdLogger.log(holder.logTag,"ks---unknown-type");
                callback.onError("ks",slotId);
                return;
            }


            //二价判断
            if (holder.bidding) {
                //二价对比
                if (holder.nativeAd.getECPM() < holder.ecpm) {
                    AdReporter.reportLoadFail( "ks", slotId, tag, "bidding-eCpm<后台设定");
                    LogUtil.appendAndLog(LogUtil.newBuilder("ks-"), slotId, "-bidding-eCpm<后台设定", holder.logTag);

                    if (callback != null) {
                        callback.onError("ks",slotId);
                    }
                    return;
                }
                //二价后价值
                holder.ecpm = holder.nativeAd.getECPM();

            }
            //折扣后价值
            holder.ecpm = ((int) (((10000 - holder.discountRate) / 10000.0) * holder.ecpm));

            AdReporter.reportLoadSuccess("ks", holder.ecpm, holder.discountRate , slotId, tag);

            if (callback != null) {
                callback.onLoadSuccess("ks", slotId, holder.ecpm);
            }

        } else {
            AdReporter.reportLoadFail("ks", slotId, tag,"size=0");
            AdLogger.log(holder.logTag,"ks---size=0");
            callback.onError("ks",slotId);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (holder.loadedFlags.get(slotId)) {
            return;
        }
        holder.loadedFlags.put(slotId,true);
        holder.errorCode = 0;

        AdReporter.reportLoadFail("ks", slotId, tag,errorCode);
        LogUtil.logWithMessage(LogUtil.newBuilder("ks-").append(slotId).append("-").append(errorCode).append("---"), errorMsg, holder.logTag);
        callback.onError("ks",slotId);
    }
}
