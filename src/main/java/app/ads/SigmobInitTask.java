/*
 * Initialises the Sigmob SDK when run. It applies the personalisation setting, builds options from
 * the app id and key, and installs a privacy controller backed by AdConfig, then calls init and
 * start. Init success sets AdConfig.sigmobInited, start success logs the SDK version with the
 * elapsed time, and the failure callbacks do nothing.
 */
package app.ads;

import android.content.Context;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import tracking.AdLogger;
import core.AdConfig;
import util.LogUtil;

public class SigmobInitTask implements Runnable{
    public final SigmobBiddingManager adapter;
    public final String appId;
    public final String appKey;
    public final Context context;

    public SigmobInitTask(SigmobBiddingManager adapter, String appId, String appKey, Context context) {
        this.adapter = adapter;
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public void run() {
        // setPersonalizedAds runs with the shared init parameters before the SDK is set up.
        adapter.setPersonalizedAds(AdConfig.personalizedDisabled);
        // The start callback subtracts this value, so it logs the milliseconds from here to start
        // success, for example 1200.
        final long startTime = System.currentTimeMillis();
        WindAds sigAds = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions(appId, appKey);
        // Phone state, Android ID and location are all withheld while limited is set. App
        // list access follows its own flag.
        options.setCustomController(new WindCustomController() {
            // Each method reads its AdConfig field when the SDK calls it, rather than capturing
            // the value here; IMEI and OAID are passed on as stored.
            @Override
            public boolean isCanUsePhoneState() {
                return !AdConfig.limited;
            }
            @Override
            public boolean isCanUseAndroidId() {
                return !AdConfig.limited;
            }
            @Override
            public boolean isCanUseLocation() {
                return !AdConfig.limited;
            }
            @Override
            public boolean isCanUseAppList() {
                return AdConfig.packageListEnabled;
            }
            @Override
            public String getDevImei() {
                return AdConfig.imei;
            }
            @Override
            public String getDevOaid() {
                return AdConfig.oaid;
            }
        });
        sigAds.setDebugEnable(true);
        sigAds.init(context, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                // Only this callback sets sigmobInited, and nothing here clears it.
                AdConfig.sigmobInited = true;
            }

            @Override
            public void onInitializationFail(String s) {
            }
        });
        // start is called straight after init, without waiting for the init callback.
        sigAds.start(new OnStartListener() {
            @Override
            public void onStartSuccess() {
                long endTime = System.currentTimeMillis();
                AdLogger.log("init-sig", LogUtil.newBuilder("version-").append(WindAds.getVersion()).append(":").append(endTime - startTime).toString());
            }

            @Override
            public void onStartFail(String s) {

            }
        });
    }
}
