// Stand-in for the Baidu ad SDK (an ad service, not rebuilt). Starting it records the app id;
// ads come from the stand-in inventory.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class BDAdConfig {
    static String appsid;
    private final String id;

    BDAdConfig(String id) {
        this.id = id;
    }

    public void init() {
        appsid = id;
        Log.i("BDAdConfig", "started appsid=" + id);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
