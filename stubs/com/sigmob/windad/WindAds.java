// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt). Starting it records the app id
// and options; ads come from the stand-in inventory.
package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;
    private boolean personalizedAdvertisingOn = true;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /**
     * Fixed string here, not the version of a real SDK build.
     */
    public static String getVersion() {
        return "4.1.stub";
    }

    public String getAppId() {
        return options == null ? null : options.appId;
    }

    public void setDebugEnable(boolean enable) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        if (options.appId == null || options.appId.isEmpty()) {
            listener.onInitializationFail("appId is empty");
        } else {
            listener.onInitializationSuccess();
        }
    }

    public void start(OnStartListener listener) {
        if (options == null) {
            listener.onStartFail("init was not called");
            return;
        }
        Log.i("WindAds", "started appId=" + options.appId + " personalized=" + personalizedAdvertisingOn);
        listener.onStartSuccess();
    }
}
