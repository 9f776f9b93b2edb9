// Stand-in for the zy ad engine (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// A full-screen video ad: shown in a full-screen dialog; closing it ends the video.
package cj.mobile.zy.ad.internal.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

import adnetwork.Inventory;
import app.ad.sdk.FullScreenAdListener;
import app.ad.sdk.SensorListener;
import engine.AdEngine;
import engine.AdFormat;

public class InterstitialAdViewImpl {
    private final Context context;
    private String slotId;
    private String requestId;
    private String channel;
    private FullScreenAdListener listener;
    private SensorListener sensorListener;
    private Dialog dialog;
    private int price;
    private int progress;
    private boolean loaded;
    private boolean finished;
    public boolean opensNativeBrowser;

    public InterstitialAdViewImpl(Context context, AdFormat format, boolean autoPlay) {
        this.context = context;
    }

    public void setAdSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAdSlotId() {
        return slotId;
    }

    public String getTagId() {
        return slotId;
    }

    public void setFullScreenVideoAdListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void setOnSensorListener(SensorListener listener) {
        sensorListener = listener;
    }

    public void onProgress(int current) {
        progress = current;
    }

    public void onError(int error, String code, String msg) {
        listener.onError(error);
    }

    public void loadAd(Map<String, Object> params) {
        if (requestId == null) {
            requestId = (String) params.get("requestId");
        }
        Inventory.answer(() -> {
            Integer found = AdEngine.getInstance().ready ? Inventory.price("zy", slotId) : null;
            if (found == null) {
                listener.onError(AdEngine.getInstance().ready ? 20001 : 10001);
                return;
            }
            price = found;
            loaded = true;
            finished = false;
            listener.onAdLoaded();
        });
    }

    public void show() {
        showAd((Activity) context);
    }

    public void showAd(Activity activity) {
        if (!loaded || dialog != null) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(Inventory.placeholder(activity, "zy", "fullscreen", () -> {
        }, listener::onAdClicked, () -> {
            finished = true;
            listener.onVideoFinished(true);
            listener.onAdRewarded();
            cancel();
            listener.onAdClosed();
        }));
        dialog.show();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return loaded && !finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getAdmId() {
        return loaded ? "zy-" + slotId : null;
    }

    public int getPrice() {
        return price;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOpensNativeBrowser(boolean opens) {
        opensNativeBrowser = opens;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
