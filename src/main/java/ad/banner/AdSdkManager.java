/*
 * Starts the ad SDKs for an app key and reports the outcome to an InitCallback. init records the
 * application context, app key and callback in static fields, stops early on an emulator unless
 * ads were enabled, and logs the version of each ad SDK it can reach. It then gets a JSON config
 * either from a stored copy kept under "init" + appId or by posting the app key to the server.
 * parseConfigTask parses the config on AdConfig.mainHandler and passes each entry to initPlatform,
 * which starts that platform and sets flags in AdConfig. Finally successTask or failureTask is
 * posted, and both read the callback and errorMessage that init and the parser left in the static
 * fields.
 */
package ad.banner;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hailiang.advlib.api.AiClkAdManager;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;
import com.sigmob.windad.WindAds;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdLoadRequest;
import app.ads.AdSlotHolder;
import app.ads.AtSdkInitTask;
import app.ads.BdBannerEntry;
import app.ads.BeiZisInitTask;
import app.ads.BeiziAdHolder;
import app.ads.GdtInitTask;
import app.ads.GmBannerEntry;
import app.ads.JyInitTask;
import app.ads.JyNativeAdHolder;
import app.ads.KsAdController;
import app.ads.MultiAdController;
import app.ads.MultiAdHolder;
import app.ads.QmInitTask;
import app.ads.SdkInitTask;
import app.ads.SigmobBiddingManager;
import app.ads.SigmobInitTask;

import tracking.AdLogger;
import listener.AdEventListener;
import listener.InitCallback;
import core.AdConfig;
import core.AdReporter;
import core.AdWarmupTask;
import core.HttpCallback;
import core.RewardUtil;
import app.ad.sdk.AdManager;

public class AdSdkManager {
    /**
     * Set by init on every call; a null value makes both result tasks skip the report.
     */
    public static InitCallback callback;
    /**
     * Written just before failureTask is posted, so the task reports the latest failure reason.
     */
    public static String errorMessage;
    /**
     * Raw JSON config for this process. A non-empty value means a config has already been picked,
     * so a later server reply is only saved and not parsed again.
     */
    public static String cachedConfig;
    /**
     * Filled once by getInstalledPackages, or directly by setInstalledPackages; once it is
     * non-null it is returned without a new query.
     */
    public static List<PackageInfo> installedPackages;
    public static String appId;
    public static Context appContext;
    /**
     * When true, init skips the emulator check and continues on an emulator.
     */
    public static boolean adEnabled;
    /**
     * 初始化失败的任务
     */
    public static Runnable failureTask = new Runnable() {
        @Override
        public void run() {
            // Every poster in this class sends this task through AdConfig.mainHandler, so the
            // error callback runs on that handler's thread.
            if (callback != null) {
                callback.onError(errorMessage);
            }
        }
    };

    /**
     * 初始化成功的任务
     */
    public static Runnable successTask = new Runnable() {
        @Override
        public void run() {
            // init moves initState from 0 to 1, and this task sets 2 only after a config has
            // parsed with code 1.
            AdConfig.initState = 2;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    public static Runnable parseConfigTask = new Runnable() {
        @Override
        public void run() {
            Context context = appContext;
            String appId = AdSdkManager.appId;

            String config = cachedConfig;
            try {
                JSONObject object = new JSONObject(config);
                // A "code" of 1 marks a usable config; any other value reports the server's
                // "message" text through failureTask.
                if (object.optInt("code") == 1) {
                    cachedConfig = config;
                    // A non-zero "ls" clears AdConfig.localConfig; a zero or missing value leaves
                    // it as it was.
                    int openAd = object.optInt("ls");
                    if (openAd != 0) {
                        AdConfig.localConfig = false;
                    }
                    // getJSONArray throws when "data" is missing or is not an array, which lands
                    // in the catch below and reports a parse failure.
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        initPlatform(context, array.optJSONObject(i));
                    }
                    // Success is posted once every entry has been handed to initPlatform.
                    // Platforms started on their own threads may still be initialising at that
                    // point.
                    AdConfig.mainHandler.post(successTask);

                } else {
                    errorMessage = object.optString("message");
                    AdConfig.mainHandler.post(failureTask);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The message carries the raw config text, so the callback can see what failed to
                // parse.
                errorMessage = "数据解析失败：" + config;
                AdConfig.mainHandler.post(failureTask);
            }
        }
    };

    /**
     * Handles one config entry with fields "plat", "id" and "value". An entry with an empty id is
     * skipped, and an unknown plat falls to the default case and does nothing.
     */
    public static void initPlatform(Context context, JSONObject item) {
        String plat = item.optString("plat");
        String id = item.optString("id");
        String value = item.optString("value");

        if (id != null && !id.equals("")) {
            // Drops any suffix from the first "-", so "csj-2" becomes "csj". Because the test is >
            // 0, a leading "-" leaves plat unchanged.
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            switch (plat) {
                case "csj":
                    try {
                        // Class.forName throws ClassNotFoundException when the SDK is not
                        // packaged; the catch then leaves this case with nothing started.
                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                        // A value of "gm" picks the gm mode (ttInited and gmInited). Any other
                        // value clears ttInited and sets csjInited.
                        if (value != null && value.equals("gm")) {
                            AdConfig.ttInited = true;
                            AdConfig.gmInited = true;
                        } else {
                            AdConfig.ttInited = false;
                            AdConfig.csjInited = true;
                        }

                        // The flags are set before this call, so an exception thrown from init
                        // still leaves them true.
                        new GmBannerEntry().init(context, id);
                        // The saved key and token let the next init in a fresh process start this
                        // SDK before the config arrives.
                        AdLogger.saveString(appContext, "ttAppKey", id);
                        AdLogger.saveString(appContext, "ttToken", value);
                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "gm":
                    try {
                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                        AdConfig.ttInited = true;
                        // Unlike the csj case, gmInited is set only after init returns without
                        // throwing.
                        new GmBannerEntry().init(context, id);
                        AdConfig.gmInited = true;
                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "tk":
                    try {
                        Class.forName("com.anythink.core.api.ATSDK");
                        AdSlotHolder holder = new AdSlotHolder();
                        // The SDK starts on a new thread, and tkInited is set right after the
                        // thread starts, not when initialisation finishes.
                        Thread thread = new Thread(new AtSdkInitTask(holder, context, id, value));
                        thread.start();
                        AdConfig.tkInited = true;
                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "gdt":
                    try {
                        // This case has no Class.forName check; an exception while building the
                        // holder or the task skips the flag.
                        MultiAdHolder holder = new MultiAdHolder();
                        Thread thread = new Thread(new GdtInitTask(holder, context, id));
                        thread.start();
                        AdConfig.gdtInited = true;
                    } catch (Exception exception) {
                        break;
                    }
                    break;
                case "ks":
                    try {
                        Class.forName("com.kwad.sdk.api.KsAdSDK");
                        // Runs on the calling thread, which is the main handler when called from
                        // parseConfigTask.
                        new KsAdController().initSdk(context, id);

                        AdConfig.ksInited = true;

                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "bd":
                    try {
                        // Also synchronous and without a class check; bdInited is set only if init
                        // returns.
                        new BdBannerEntry().init(context, id);
                        AdConfig.bdInited = true;
                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "sig":
                    try {
                        // Keys include AdConfig.appId, so each app key keeps its own id and token.
                        // This case sets no inited flag; sigmobAppId and sigmobAppKey record it instead.
                        AdLogger.saveString(context, "init-sig-" + AdConfig.appId, id);
                        AdLogger.saveString(context, "init-sig-token-" + AdConfig.appId, value);
                        // The id and value are saved above before the thread starts, so they are
                        // stored even if starting the thread fails.
                        SigmobBiddingManager manager = new SigmobBiddingManager();
                        Thread thread = new Thread(new SigmobInitTask(manager, id, value, context));
                        thread.start();
                        AdConfig.sigmobAppId = id;
                        AdConfig.sigmobAppKey = value;
                    } catch (Exception exception) {
                        break;
                    }
                    break;
                case "qm":
                    try {
                        MultiAdController controller = new MultiAdController();
                        // This task gets no id; here the id only serves the non-empty check above.
                        Thread thread = new Thread(new QmInitTask(controller, context));
                        thread.start();
                        AdConfig.qmInited = true;
                    } catch (Exception exception) {
                        break;
                    }
                    break;
                case "jy":
                    try {
                        JyNativeAdHolder nativeAdHolder = new JyNativeAdHolder();
                        // Started on its own thread; jyInited is set as soon as the thread starts.
                        Thread thread = new Thread(new JyInitTask(nativeAdHolder, context, id));
                        thread.start();
                        AdConfig.jyInited = true;
                    } catch (Exception exception) {
                        break;
                    }
                    break;
                case "zy":
                    try {
                        Class.forName("app.ad.sdk.AdManager");
                        AdLoadRequest adLoadHolder = new AdLoadRequest();
                        Thread thread = new Thread(new SdkInitTask(adLoadHolder, context, id));
                        thread.start();
                        AdConfig.zyInited = true;
                    } catch (Exception exception) {
                        break;
                    }
                    break;
                case "as":
                    try {
                        // Checks for the BeiZis class, then starts that SDK on a new thread and
                        // stores the id under a key that includes the app id.
                        Class.forName("com.beizi.fusion.BeiZis");
                        BeiziAdHolder holder = new BeiziAdHolder();
                        Thread thread2 = new Thread(new BeiZisInitTask(holder, id, context));
                        thread2.start();
                        AdConfig.beiziInited = true;
                        AdLogger.saveString(context, "init-beizi-" + AdConfig.appId, id);
                    } catch (Exception e) {
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Stores the application context rather than the passed one, so the static field does not hold
     * an Activity. The steps run in this order: warm-up, state, statics, emulator check, version
     * logs, settings, config.
     */
    public static void init(Context context, String appId, InitCallback callback) {

        Context applicationContext = context.getApplicationContext();
        // The warm-up thread starts on every call, even one that is about to fail on an emulator.
        new Thread(new AdWarmupTask(applicationContext)).start();
        // Only a first call moves the state from 0 to 1; a repeat call after success keeps 2.
        if (AdConfig.initState == 0) {
            AdConfig.initState = 1;
        }
        appContext = context.getApplicationContext();
        AdSdkManager.appId = appId;
        AdSdkManager.callback = callback;
        // Fails before any config is loaded or the server is asked. Calling setAdEnabled(true)
        // first bypasses this check.
        if (!adEnabled && isSimulator()) {
            errorMessage = "模拟器禁止加载广告";
            AdConfig.mainHandler.post(failureTask);
            return;
        }


        try {
            TelephonyManager mTelephonyManager;
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as having a SIM. Every other state, or a missing
            // service, records false and sets simStatus to 0.
            if (mTelephonyManager != null && mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                AdLogger.logProperty("hasSim", "true");
            } else {
                AdLogger.logProperty("hasSim", "false");
                AdConfig.simStatus = 0;
            }
        } catch (Exception ignored) {
        }

        // Each block below logs "code-<platform>" with that SDK's version. Any exception skips
        // just that platform's log line.
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            GmBannerEntry bannerEntry = new GmBannerEntry();
            AdLogger.logEvent("code-" + bannerEntry.platform, "version-" + TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception ignored) {
        }

        try {
            // The holder is created and discarded, so an exception from its construction skips the
            // gdt version log.
            new MultiAdHolder();
            AdLogger.logEvent("code-gdt", "version-" + SDKStatus.getIntegrationSDKVersion());
        } catch (Exception ignored) {
        }
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            new KsAdController();
            AdLogger.logEvent("code-ks", "version-" + KsAdSDK.getSDKVersion());
        } catch (Exception ignored) {
        }

        try {
            new SigmobBiddingManager();
            AdLogger.logEvent("code-sig", "version-" + WindAds.getVersion());

        } catch (Exception ignored) {
        }

        try {
            new BdBannerEntry().checkVersion();
        } catch (Exception ignored) {
        }
        try {
            MultiAdController controller = new MultiAdController();
            AdLogger.logEvent("code-qm", "version-" + AiClkAdManager.getSdkVersion());

        } catch (Exception ignored) {
        }
        try {
            Class.forName("com.anythink.core.api.ATSDK");
            AdSlotHolder holder = new AdSlotHolder();
            AdLogger.logEvent("code-tk", "version-" + ATSDK.getSDKVersionName());

        } catch (Exception ignored) {
        }
        try {
            Class.forName("app.ad.sdk.AdManager");
            AdLoadRequest holder = new AdLoadRequest();
            AdLogger.logEvent("code-zy", "version-" + AdManager.getVersion());
        } catch (Exception ignored) {
        }
        try {
            JyNativeAdHolder nativeAdHolder = new JyNativeAdHolder();
            // This platform logs under "code-qy", while its config entries use "jy".
            AdLogger.logEvent("code-qy", "version-" + nativeAdHolder.getVersion());
        } catch (Exception ignored) {
        }
        // AdConfig.readDeviceId is also called at the line after initialized is set; both results
        // come from the same method.
        AdLogger.logProperty("id", getDeviceId(appContext));
        AdConfig.initSettings();

        // 如果调用方传入了 appId（初始化配置的来源），使用它作为配置 id
        if (appId != null && !appId.equals("")) {
            AdConfig.appId = appId;
        }

        AdConfig.initialized = true;
        AdConfig.readDeviceId(context);

        // trim makes a test key padded with spaces still trigger the warning toast.
        if (appId != null && appId.trim().equals("TEST_APP_KEY")) {
            Toast.makeText(context, "请注意正在使用测试的id进行广告调用，请在发版时换成正式id", Toast.LENGTH_SHORT).show();
        }
        // A config already in memory means an earlier init in this process; the stored copy for
        // this appId is parsed and no server request is made. With no stored copy the server is
        // asked below.
        if (cachedConfig != null && !cachedConfig.equals("")) {
            cachedConfig = AdLogger.loadString(context, "init" + appId);
            // If nothing non-empty is stored, cachedConfig is left empty and the flow goes on to
            // the request below, whose reply is then parsed.
            if (!cachedConfig.equals("")) {
                AdConfig.mainHandler.post(parseConfigTask);
                return;
            }
        } else if (!AdLogger.loadString(appContext, "ttAppKey").equals("")) {
            try {
                String ttAppKey = AdLogger.loadString(appContext, "ttAppKey");
                String ttToken = AdLogger.loadString(appContext, "ttToken");
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                if (ttToken != null && ttToken.equals("gm")) {
                    AdConfig.ttInited = true;
                    AdConfig.gmInited = true;
                } else {
                    AdConfig.ttInited = false;
                    AdConfig.csjInited = true;
                }

                AdLogger.saveString(appContext, "ttAppKey", "");
                AdLogger.saveString(appContext, "ttToken", "");
                new GmBannerEntry().init(context, ttAppKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The screen size is read only on the paths that reach the server request.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AdConfig.screenWidth = dm.widthPixels;
        AdConfig.screenHeight = dm.heightPixels;

        AdLogger.logEvent("width", "" + AdConfig.screenWidth);
        AdLogger.logEvent("height", "" + AdConfig.screenHeight);
        AdLogger.logEvent("sdk", getSdkVersionName());
        AdLogger.logEvent("init", appId);
        // A stored config is parsed at once without waiting for the network. cachedConfig is then
        // non-empty, so onSuccess below only stores the fresh reply, which takes effect at the
        // next init.
        if (!AdLogger.loadString(context, "init" + appId).equals("")) {
            cachedConfig = AdLogger.loadString(context, "init" + appId);
            AdConfig.mainHandler.post(parseConfigTask);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appKey", appId);
        AdReporter.setup(context);
        // Posts the app key, for example {"appKey": appId}, to the config endpoint.
        AdReporter.post(context, "https://api.sdkhost.example/app/map", map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                AdLogger.logEvent("init-error", "code:" + e.hashCode() + "-msg:" + e.getMessage());
                // Only acts when no config is loaded yet. It falls back to the stored copy and
                // reports failure only when nothing is stored.
                if (cachedConfig == null || cachedConfig.equals("")) {

                    if (!AdLogger.loadString(context, "init" + appId).equals("")) {
                        cachedConfig = AdLogger.loadString(context, "init" + appId);
                        AdConfig.mainHandler.post(parseConfigTask);
                    } else {
                        errorMessage = "初始化失败：code：" + e.hashCode() + "--message:" + e.getMessage();
                        AdConfig.mainHandler.post(failureTask);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                // Every reply is stored, including one whose code is not 1, and it replaces the
                // previous stored copy.
                AdLogger.saveString(context, "init" + appId, result);
                if (cachedConfig == null || cachedConfig.equals("")) {
                    cachedConfig = result;
                   AdConfig.mainHandler.post(parseConfigTask);
                }
            }
        });

    }


    /**
     * Controls whether getInstalledPackages may query the package manager.
     */
    public static void setPackageListEnabled(boolean packageListEnabled) {
        AdConfig.packageListEnabled = packageListEnabled;
    }

    public static String getSdkVersionName() {
        return "a.3.2.0";
    }

    public static int getSdkVersionCode() {
        return 30200;
    }

    public static boolean isSimulator() {
        return RewardUtil.isEmulator();
    }

    public static String getDeviceId(Context context) {
        return AdConfig.readDeviceId(context);
    }

    /**
     * A cached list is returned even when the flag is off. With no cache and the flag off it
     * returns null, and a failed query returns the still-null cache. The query needs appContext,
     * which init sets.
     */
    public static List<PackageInfo> getInstalledPackages() {
        if (installedPackages != null) {
            return installedPackages;
        } else if (AdConfig.packageListEnabled) {
            try {
                if (installedPackages == null) {
                    installedPackages = appContext.getPackageManager().getInstalledPackages(0);
                }
                return installedPackages;
            } catch (Exception ignored) {
                return installedPackages;
            }
        } else {
            return null;
        }
    }

    /**
     * Scans from the last character to the first. An empty string returns true, and
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static void setAdEnabled(boolean adEnabled) {
        AdSdkManager.adEnabled = adEnabled;
        // Flags are cleared only when ads are disabled on an emulator; enabling ads leaves the
        // flags unchanged. Call this before init for the emulator bypass there to apply.
        if (!adEnabled && isSimulator()) {
            AdConfig.gdtInited = false;
            AdConfig.csjInited = false;
            AdConfig.qyEnabled = false;
            AdConfig.ksInited = false;
            AdConfig.bdInited = false;
            AdConfig.sigmobInited = false;
            AdConfig.jyInited = false;
        }
    }

    /**
     * Returns the process name declared for the application, not the name of the process that is
     * running.
     */
    public static String getProcessName(Context cxt) throws PackageManager.NameNotFoundException {

        return cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(), 0).processName;
    }

    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        int pid = android.os.Process.myPid();
        String processName = getProcessName(context);
        // True only when the running process with this pid has the application's declared process
        // name.
        return isCurrentProcess(context, pid, processName);
    }

    /**
     * Returns false when processName is null or no running process has this pid. Otherwise it
     * compares names for the first matching pid.
     */
    public static boolean isCurrentProcess(Context context, int pid, String processName) {
        if (processName == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo pi : processInfos) {
            if (pi.pid != pid) {
                continue;
            }
            return pi.processName.equals(processName);
        }
        return false;
    }

    public static void setLogEnabled(boolean logEnabled) {
        AdConfig.logEnabled = logEnabled;
    }

    public static void setDebugMode(Application application, boolean debugMode) {
        AdConfig.debugMode = debugMode;
    }

    public static void setListener(AdEventListener listener) {
        AdConfig.listener = listener;
    }

    public static void setInstalledPackages(List<PackageInfo> packages) {
        installedPackages = packages;
    }

    public static void setChannel(String channel) {
        AdConfig.channel = channel;
    }

    public static void setLimited(boolean limited) {
        AdConfig.limited = limited;
    }

    public static void setImei(Context context, String imei) {
        // A null or empty value is ignored and the previous IMEI is kept; a valid one is both
        // cached and persisted.
        if (imei != null && !imei.equals("")) {
            AdConfig.imei = imei;
            AdLogger.saveString(context, "imei", imei);
        }

    }

    public static void setOaid(Context context, String oaid) {
        // Same rule as setImei: only a non-empty OAID replaces the cached and stored value.
        if (oaid != null && !oaid.equals("")) {
            AdConfig.oaid = oaid;
            AdLogger.saveString(context, "oaid", oaid);
        }
    }

}
