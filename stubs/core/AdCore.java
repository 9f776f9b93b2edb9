// Stand-in for the zy ad engine (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// One ad unit: it loads from the inventory once the engine is started; a banner or draw ad then
// shows itself at the bottom of the activity, other formats where showIn/showOn puts them. A reward
// video plays for VIDEO_MS after it shows; the engine verifies it (onVerify(true)) only if it was not
// closed before then.
package core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import adnetwork.Inventory;
import app.ad.sdk.BaseAdListener;
import engine.AdEngine;
import engine.AdFormat;

public class AdCore {
    public final AdView view;
    private final AdFormat format;
    private String slotId;
    private String tagId;
    private String requestId;
    private BaseAdListener listener;
    private int price;
    private boolean loaded;
    private boolean stopped;
    private static final long VIDEO_MS = 3000;
    private final Runnable playedThrough = () -> listener.onVerify(true);

    public AdCore(Context context, String slotId, AdFormat format) {
        this.view = new AdView(context);
        this.slotId = slotId;
        this.tagId = slotId;
        this.format = format;
    }

    public static class AdView extends FrameLayout {
        public AdView(Context context) {
            super(context);
        }

        public void release() {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    public void setListener(BaseAdListener listener) {
        this.listener = listener;
    }

    public void load(Map<String, Object> params) {
        requestId = (String) params.get("requestId");
        stopped = false;
        Inventory.answer(() -> {
            if (stopped) {
                return;
            }
            if (!AdEngine.getInstance().ready) {
                onError(10001, "10001", "engine not started");
                return;
            }
            Integer found = Inventory.price("zy", slotId);
            if (found == null) {
                onError(20001, "20001", "no fill");
                return;
            }
            price = found;
            loaded = true;
            view.removeAllViews();
            String kind = format.name().toLowerCase();
            view.addView(Inventory.placeholder(view.getContext(), "zy", kind, () -> {
                listener.onShow();
                if (format == AdFormat.REWARD) {
                    view.postDelayed(playedThrough, VIDEO_MS);
                }
            }, listener::onAdClicked, () -> {
                view.removeCallbacks(playedThrough);
                view.release();
                listener.onAdClosed();
            }));
            listener.onReceivePrice(price);
            listener.onAdLoaded();
            if ((format == AdFormat.BANNER || format == AdFormat.DRAW) && view.getContext() instanceof Activity) {
                showIn(((Activity) view.getContext()).findViewById(android.R.id.content));
            }
        });
    }

    /** Shows the loaded ad in container. */
    public void showIn(ViewGroup container) {
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                format == AdFormat.BANNER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM));
    }

    /** Shows the loaded ad over activity's content. */
    public void showOn(Activity activity) {
        showIn(activity.findViewById(android.R.id.content));
    }

    public void stop() {
        stopped = true;
    }

    public void onProgress(int current) {
    }

    public void onError(int error, String code, String msg) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public boolean isReady() {
        return loaded;
    }

    public boolean isAvailable() {
        return loaded && !stopped;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAdId() {
        return loaded ? slotId + "-" + requestId : null;
    }

    public String getAdmId() {
        return loaded ? "zy-" + slotId : null;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getPrice() {
        return price;
    }

    public void setOpensNativeBrowser(boolean opens) {
    }

    public void setChannel(String channel) {
    }

    public void notifyWin(int secondPrice) {
    }

    public void notifyLoss(int winPrice, String code, String winner) {
    }
}
