/*
 * Starts one QM interstitial request for a slot of an InterstitialHost. It gets or creates the
 * slot's MultiAdController in the host's qmAds map, fills it from the host, the bid floor and the
 * callbacks, and logs the load. It then posts a 3 s delayed message, reports the request, and sets
 * a status code. It asks the ad manager for a request object and builds request parameters with a
 * QmAdLoadListener. The request is sent only if that object exists. Otherwise a separate message
 * tells the controller's handler of the failure.
 */
package app.ad.loader;

import android.content.Context;
import android.os.Message;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;

import java.util.Map;

import listener.InterstitialCallback;
import core.AdLoadCallback;
import core.AdReporter;
import adloader.InterstitialHost;
import app.ads.MultiAdController;
import app.ads.QmAdLoadListener;
import util.LogUtil;

public class QmInterstitialLoader implements Runnable {
    public final InterstitialHost host;
    public final String slotId;
    public final boolean bidding;
    public final int bidFloor;
    public final AdLoadCallback loadCallback;

    @Override
    public void run() {
        // A controller is created only when the slot has none, so enabled is set by the first run
        // for the slot and later runs reuse the same controller.
        if (this.host.qmAds.get(this.slotId) == null) {
            Map<String, MultiAdController> qmAds = this.host.qmAds;
            String key = this.slotId;
            MultiAdController created = new MultiAdController();
            created.enabled = this.bidding;
            qmAds.put(key, created);
        }
        MultiAdController controller = this.host.qmAds.get(this.slotId);
        InterstitialHost host = this.host;
        controller.discount = host.discount;
        controller.ecpm = this.bidFloor;
        Context context = host.context;
        String tag = host.tag;
        String slotId = this.slotId;
        String appId = host.requestId;
        InterstitialCallback interstitialCallback = host.callback;
        AdLoadCallback loadCallback = this.loadCallback;
        controller.placementId = slotId;
        controller.interactionListener = interstitialCallback;
        controller.callback = loadCallback;
        // Field names cross over here: the controller's slotId receives the host tag, its tag
        // receives the request id, and placementId holds the slot id.
        controller.slotId = tag;
        controller.tag = appId;
        controller.context = context;
        controller.adStyle = 3;
        controller.logTag = "interstitial";
        String action = LogUtil.concat(new StringBuilder(), controller.logTag, "-load");
        // timedOut is set from logLoad's result, which is called with false, before the delayed
        // message is queued.
        controller.timedOut = LogUtil.logLoad("qm-", slotId, controller.enabled ? LogUtil.join(action, "-bidding") : action, false);
        // delayed message for this slot, handled by the controller after 3 s
        Message message = new Message();
        message.obj = slotId;
        controller.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("qm", slotId, appId);
        controller.statusCode = "101";
        // The request object is kept on the controller, and whether it is null decides the branch
        // below.
        controller.adRequest = AiClkAdManager.getInstance().createAdRequest();
        // The built parameters are stored on the controller too; their listener gets the
        // controller, slot id, request id and load callback.
        AdRequestParam param = controller.requestParam = new AdRequestParam.Builder().adslotID(slotId).adType(2)
                .adLoadListener(new QmAdLoadListener(controller, slotId, appId, loadCallback)).build();
        IMultiAdRequest adRequest = controller.adRequest;
        // When no request object came back, nothing is sent to the ad network, and the only
        // signals are the messages queued on the controller's handler.
        if (adRequest != null) {
            adRequest.invokeADV(param);
        } else {
            // no request object: notify the controller's handler with what = 111
            Message failure = new Message();
            // what 111 tells this message apart from the delayed message above, whose what stays
            // at the default 0; it is delivered after 300 ms, well before the 3 s one.
            failure.what = 111;
            controller.timeoutHandler.sendMessageDelayed(failure, 300L);
        }
    }

    public QmInterstitialLoader(InterstitialHost host, String slotId, boolean bidding, int bidFloor, AdLoadCallback loadCallback) {
        this.host = host;
        this.slotId = slotId;
        this.bidding = bidding;
        this.bidFloor = bidFloor;
        this.loadCallback = loadCallback;
    }
}
