// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;

import adnetwork.Inventory;

public class JyNativeExpress {
    private final Context context;
    private final int ecpm;
    private View view;
    private RenderListener renderListener;
    private AdInteractionListener listener;

    JyNativeExpress(Context context, int ecpm) {
        this.context = context;
        this.ecpm = ecpm;
    }

    public interface RenderListener {
        void onRenderFail(View view, int code, String msg);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = Inventory.placeholder(context, "jy", "native", () -> listener.onAdShow(), () -> listener.onAdClicked(),
                () -> listener.onAdClose());
        Inventory.answer(() -> renderListener.onRenderSuccess(view, 0, 0));
    }

    public int getEcpm() {
        return ecpm;
    }

    public View getAdView() {
        return view;
    }
}
