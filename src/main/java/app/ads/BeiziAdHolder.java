/*
 * Holds per-request state for Beizi ads: the bidding settings, the loaded splash, native or
 * interstitial ad and its view, and a timeout handler on the main thread.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.SplashAd;

import core.AdLoadCallback;
import core.AdReporter;
import util.LogUtil;

public class BeiziAdHolder {
    public Boolean timedOut;
    public boolean biddingEnabled;
    public String sourceName;
    public String adSlot;
    public AdLoadCallback loadListener;
    public int discount;
    public int bidPrice;
    /**
     * A message whose obj is the position id times the request out once. The first message sets
     * timedOut, logs, reports a timeOut failure and calls onError; later ones return early.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            String posId = (String) msg.obj;
            if (timedOut) {
                return;
            }
            timedOut = true;
            LogUtil.logConcat("as-", posId, "----timeOut", adSlot);
            AdReporter.reportLoadFail("as", posId, sourceName, "timeOut");
            loadListener.onError("as", posId);
        }
    };

    public SplashAd splashAd;
    public NativeAd nativeAd;
    public View adView;
    public void release() {

    }
    public InterstitialAd interstitialAd;
}
