/*
 * Holds the state of one ad request on the AiClkAdManager SDK and the win and loss notices sent
 * back for it. timeoutHandler runs on the main looper and does two jobs. Message 111 creates the
 * SDK request and invokes it, retrying every 300 ms until a request object exists. Any other
 * message marks the load timed out, reports failure and calls callback.onError. Win and loss
 * notices undo the discount before sending.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import listener.AdListener;
import listener.InterstitialCallback;
import listener.NativeAdListener;
import listener.RewardAdCallback;
import listener.SplashAdCallback;
import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;

public class MultiAdController {

    public String slotId;
    public Context context;
    public String placementId;
    public String statusCode;
    /**
     * Unboxed in handleMessage, so it must be set before any message is handled; once true, every
     * later message is dropped.
     */
    public Boolean timedOut;
    public String logTag;

    public AdLoadCallback callback;
    public RewardAdCallback feedListener;
    public NativeAdListener nativeListener;

    public SplashAdCallback splashListener;

    public InterstitialCallback interactionListener;

    public AdRequestParam requestParam;
    public int ecpm, adStyle;


    public int width, height, discount;

    public IMultiAdObject adObject;
    public IMultiAdRequest adRequest;

    public boolean bidding, enabled;
    public AdListener bannerListener;

    public String bidId, source, tag;

    public void release() {
        if (adObject != null) {
            adObject.destroy();
            // style 3 is the interaction (interstitial) ad
            if (adStyle == 3) {
                AiClkAdManager.getInstance().closeInteractionAd(adObject);
            }
        }
    }

    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (timedOut) {
                return;
            }

            // Retries run until createAdRequest returns non-null or timedOut becomes true;
            // requestParam must be set before the first 111 message.
            if (msg.what == 111) {
                adRequest = AiClkAdManager.getInstance().createAdRequest();

                if (adRequest == null) {
                    Message message = new Message();
                    message.what = 111;
                    timeoutHandler.sendMessageDelayed(message, 300);
                } else {
                    adRequest.invokeADV(requestParam);
                }
                return;
            }

            // Any other what value means a timeout, and msg.obj must carry the slotId as a String.
            String slotId = (String) msg.obj;
            timedOut = true;
            // This status code is later sent with lossNotice.
            statusCode = "104";
            LogUtil.logConcat("qm-", slotId, "----timeOut", logTag);
            AdReporter.reportLoadFail("qm", slotId, tag, "timeOut");
            callback.onError("qm", slotId);
        }
    };

    public void notifyWin(int price) {
        if (enabled && adObject != null) {
            // Undoes the discount before notifying, e.g. price 1000 with discount 5000 gives
            // 2000. Nothing is sent unless enabled and an ad object exists.
            adObject.winNotice((int) (price / ((10000 - discount) / 10000.0)));
        }
    }

    public void setPersonalRecommend(boolean recommend) {

        AiClkAdManager.getInstance().setPersonalRecommend(!recommend);
    }
    public void notifyLoss(int price, String winP) {
        if (enabled && adObject != null) {
            String winPlatform = "gdt";
            // Maps platform codes to SDK names, e.g. csj becomes toutiao, gdt stays gdt and any
            // unknown code becomes other.
            switch (winP) {
                case "gdt":
                    break;
                case "csj":
                    winPlatform = "toutiao";
                    break;
                case "ks":
                    winPlatform = "kuaishou";
                    break;
                case "sig":
                    winPlatform = "sigmob";
                    break;
                case "bd":
                    winPlatform = "baidu";
                    break;
                case "qm":
                    winPlatform = "hailiang";
                    break;
                default:
                    winPlatform = "other";
            }
            // The price is scaled back up as in notifyWin, e.g. 1500 with discount 2500 gives
            // 2000. statusCode is whatever was last stored in it, which is 104 after a timeout.
            adObject.lossNotice((int) (price / ((10000 - discount) / 10000.0)), statusCode, winPlatform);
        }
    }
}
