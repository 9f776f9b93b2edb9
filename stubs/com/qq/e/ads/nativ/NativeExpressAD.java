// Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adnetwork.Inventory;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    public void loadAD(int count) {
        Inventory.load("gdt", posId, () -> listener.onNoAD(new AdError(5004, "no fill")), price -> {
            List<NativeExpressADView> views = new ArrayList<>();
            // A filled load here always yields exactly count views sharing one price; the real SDK
            // may return fewer.
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, price, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
