// Stand-in for the Umeng analytics SDK's UMConfigure (not served): getOaid answers on a worker
// thread, as the SDK does, with the OAID in the system property umeng.oaid, else the all-zero OAID
// a device gives when ad tracking is limited.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static final String LIMITED_OAID = "00000000-0000-0000-0000-000000000000";

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Thread(() -> listener.onGetOaid(System.getProperty("umeng.oaid", LIMITED_OAID)), "umeng-oaid").start();
    }
}
