/*
 * Static maps keyed by unit id hold the ads the TopOn adapters loaded and whether each one loaded.
 * init starts the SDK through AdSdkManager and only logs the outcome.
 */
package d3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.banner.AdSdkManager;
import adloader.RewardAdLoader;
import adloader.SplashHost;
import core.AdConfig;
import listener.InitCallback;
import tracking.AdLogger;

/**
 * What the TopOn adapters share: the SDK's setup, and the ads a bid loaded, kept by unit id with
 * whether they loaded until TopOn asks for them.
 */
public class TopOnAdConfig {
    public static final Map<String, Boolean> cacheStates = new HashMap<>();
    public static final Map<String, SplashHost> splashAds = new HashMap<>();
    public static final Map<String, RewardAdLoader> rewardAds = new HashMap<>();

    /** Sets the SDK up with appId, once per process. */
    public static void init(Context context, String appId) {
        // Any initState but 0 means an init has started or succeeded, so a second call does
        // nothing.
        if (AdConfig.initState != 0) {
            return;
        }
        AdSdkManager.init(context, appId, new InitCallback() {
            @Override
            public void onSuccess() {
                AdLogger.log("topon", "init-success");
            }

            @Override
            public void onError(String msg) {
                AdLogger.log("topon", "init-error " + msg);
            }
        });
    }
}
