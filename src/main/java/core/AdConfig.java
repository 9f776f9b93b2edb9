/*
 * Holds process-wide SDK state in static fields. Values set in this run win over stored ones:
 * initSettings, getOaid and readDeviceId fill only fields that are still null or empty, reading
 * them from AdLogger's storage. readDeviceId also makes and saves a new id when storage has none.
 */
package core;

import android.content.Context;
import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;

import ad.banner.AdSdkManager;
import listener.AdEventListener;
import tracking.AdLogger;

/**
 * Process-wide SDK state: init progress, which platforms started, their keys, and the privacy
 * and device settings the platforms are given.
 */
public class AdConfig {
    /**
     * Posts work to the main thread, for calls that must run there.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the loaders' waterfall steps; started by the first load. */
    public static final HandlerThread workerThread = new HandlerThread("cj-ad-worker");
    /** 0 not started, 1 started, 2 succeeded. */
    public static int initState;
    public static boolean initialized;
    public static boolean localConfig = true;
    public static String appId;
    public static String channel;
    public static String imei;
    public static String oaid;
    public static String deviceId;
    /** The app's user id for rewards; it salts the reward token. */
    public static String rewardUserId = "";
    public static AdEventListener listener;
    /** The SDK's log; AdSdkManager.setLogEnabled(false) turns it off. */
    public static boolean logEnabled = true;
    public static boolean debugMode;
    /** Restricts what the platforms may read about the device (privacy mode). */
    public static boolean limited;
    public static boolean packageListEnabled;
    public static boolean personalizedDisabled;
    public static int simStatus = 1;
    public static int screenWidth;
    public static int screenHeight;

    public static boolean ttInited, gmInited, csjInited, tkInited, gdtInited, ksInited, bdInited,
            sigmobInited, qmInited, jyInited, zyInited, beiziInited, qyEnabled;
    public static String ksAppId;
    public static String sigmobAppId;
    public static String sigmobAppKey;
    public static String beiziAppId;

    /** Restores the settings an earlier run stored, unless set in this run already. */
    public static void initSettings() {
        Context context = AdSdkManager.appContext;
        if (imei == null || imei.equals("")) {
            imei = AdLogger.loadString(context, "imei");
        }
        // getOaid is called here to fill oaid; its return value is dropped.
        getOaid(context);
    }

    public static String getOaid(Context context) {
        if (oaid == null || oaid.equals("")) {
            oaid = AdLogger.loadString(context, "oaid");
        }
        return oaid;
    }

    public static String getChannel(Context context) {
        // A null channel reads as "", so callers never get null here.
        return channel == null ? "" : channel;
    }

    public static String getRewardUserId() {
        return rewardUserId;
    }

    /** A new id for one ad request. */
    public static String getRequestId() {
        // A UUID without its four dashes: 36 characters become 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Records the price that won a position's auction. */
    public static void reportBid(Activity activity, String posId, String platform, int price) {
        // Only logs, as posId, platform and price joined by spaces; for example "p1 x 120".
        AdLogger.log("bid", posId + " " + platform + " " + price);
    }

    /** The SDK's own id for this device, made once and kept in storage. */
    public static String readDeviceId(Context context) {
        if (deviceId == null || deviceId.equals("")) {
            // Memory is checked first, then storage; an empty stored value is taken to mean none
            // was saved.
            deviceId = AdLogger.loadString(context, "deviceId");
            if (deviceId.equals("")) {
                // The new id keeps its dashes and is saved, so later runs read the same id.
                deviceId = UUID.randomUUID().toString();
                AdLogger.saveString(context, "deviceId", deviceId);
            }
        }
        return deviceId;
    }
}
