// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt). Starting it keeps its config;
// ads fill from adnetwork.Inventory.
package com.hailiang.advlib.api;

import android.util.Log;

import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.hailiang.advlib.core.MultiAdRequest;
import com.hailiang.advlib.core.QMConfig;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;
    private boolean personalRecommend = true;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.4.stub";
    }

    public void init(QMConfig config) {
        this.config = config;
        Log.i("AiClkAdManager", "started personalRecommend=" + personalRecommend
                + " canUsePhoneState=" + config.customControl.isCanUsePhoneState());
    }

    public void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    /** Null until the SDK is started. */
    public IMultiAdRequest createAdRequest() {
        return config == null ? null : new MultiAdRequest();
    }

    public void closeInteractionAd(IMultiAdObject ad) {
    }
}
