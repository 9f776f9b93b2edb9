// Stand-in for the jy ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;

public class JyAdManager {
    public JyAdNative createAdNative(Context context) {
        return new JyAdNative(context);
    }
}
