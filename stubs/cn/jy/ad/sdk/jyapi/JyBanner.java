// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adnetwork.Inventory;

public class JyBanner extends JyAd<JyBanner.AdInteractionListener> {
    private final View view;

    JyBanner(Context context, int ecpm) {
        super(ecpm);
        view = Inventory.placeholder(context, "jy", "banner", () -> listener.onAdShow(), () -> listener.onAdClicked(),
                this::close);
    }

    private void close() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onAdClose();
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public View getAdView() {
        return view;
    }
}
