/*
 * Robolectric tests of AdSdkManager's init path. Each case points the sdk.server property at a
 * local SdkServer, or at a dead port when the request should fail, then calls init or the plugin's
 * setup method. It idles the main looper until a callback lands and checks the outcome and the
 * AdConfig flags. reset and stopServer clear the manager's cache, the ad switch, the property and
 * the server around every case. AdConfig's flags are not reset, so a case that needs one false,
 * such as the stored-config case, clears it itself.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.example.yoan_app.MainActivity;

import core.AdConfig;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import listener.InitCallback;
import sdkserver.SdkServer;
import tracking.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    /**
     * Copy-on-write so that await can read the list on the test thread while callbacks append to
     * it.
     */
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AdSdkManager.cachedConfig = null;
        AdSdkManager.adEnabled = false;
    }

    @After
    public void stopServer() {
        System.clearProperty("sdk.server");
        if (server != null) {
            server.stop(0);
        }
    }

    private void serverUp() throws Exception {
        // Reads the bound port back from the server, so the property points wherever the server
        // actually listens.
        server = SdkServer.start(0);
        System.setProperty("sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void serverDown() {
        // Nothing is expected to listen on loopback port 1, so the request fails quickly and init
        // takes its failure path.
        System.setProperty("sdk.server", "http://127.0.0.1:1");
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks. It
     * therefore waits about 5 s at most and returns quietly on timeout, leaving the following
     * assertions to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits only until outcomes is non-empty, so when the list already holds outcomes it returns
     * at once and the caller must await the size it expects.
     */
    private void init(String appKey) throws InterruptedException {
        AdSdkManager.init(context, appKey, new InitCallback() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onError(String msg) {
                outcomes.add("error " + msg);
            }
        });
        await(() -> !outcomes.isEmpty());
    }

    @Test
    public void setupThroughThePluginStartsEachListedPlatform() throws Exception {
        serverUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Replaces the Dart side of the messenger, so every method the plugin invokes toward Dart
        // is recorded in outcomes.
        messenger.dartSide = new BinaryMessenger.DartSide() {
            @Override
            public void onMethodCall(String channel, String method, Object arguments) {
                outcomes.add(method);
            }

            @Override
            public void onEvent(String channel, Object event) {
            }
        };
        // This Result records only notImplemented and ignores success and error, so the checked
        // outcome comes from the plugin's callback to Dart.
        messenger.callFromDart("flutter_cjadsdk_plugin", "cjSdkSetup", java.util.Map.of("appId", "demo-app"),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                    }

                    @Override
                    public void notImplemented() {
                        outcomes.add("notImplemented");
                    }
                });
        // Also waiting on sigmobInited and the ks app id keeps the checks below from running
        // before those fields are filled in.
        await(() -> !outcomes.isEmpty() && AdConfig.sigmobInited && "90010".equals(AdConfig.ksAppId));
        assertEquals(List.of("setupSuccess"), outcomes);
        assertTrue(AdConfig.initialized);
        // plain csj, "gdt-2" cut at the dash, and the platforms whose keys later loads read
        assertTrue(AdConfig.csjInited && AdConfig.gdtInited && AdConfig.tkInited && AdConfig.qmInited
                && AdConfig.jyInited && AdConfig.zyInited && AdConfig.beiziInited && AdConfig.bdInited);
        assertEquals("3201", AdConfig.sigmobAppId);
        assertEquals("sig-app-key", AdConfig.sigmobAppKey);
        assertEquals("20159", AdConfig.beiziAppId);
        // the gm entry has an empty id and is skipped
        assertFalse(AdConfig.gmInited);
    }

    @Test
    public void storedConfigIsParsedAndServerFailureFallsBackToIt() throws Exception {
        serverDown();
        // The flag is static and may still be true from an earlier case, so it is cleared to show
        // that this init sets it.
        AdConfig.tkInited = false;
        // Saved under init plus the app key, which is where init finds a stored config for
        // stored-app while the server is unreachable.
        AdLogger.saveString(context, "initstored-app",
                "{\"code\":1,\"data\":[{\"plat\":\"tk\",\"id\":\"t1\",\"value\":\"k\"}]}");
        init("stored-app");
        // The CJ-init-error log shows that the request to the dead port was made and failed, while
        // the outcome stays success from the stored config.
        await(() -> !ShadowLog.getLogsForTag("CJ-init-error").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), outcomes);
        assertTrue(AdConfig.tkInited);
    }

    @Test
    public void serverFailureWithNothingStoredReportsTheError() throws Exception {
        serverDown();
        init("new-app");
        // The outcome doubles as the assertion's failure text; only the error's fixed prefix is
        // checked.
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("error 初始化失败"));
    }

    @Test
    public void aCodeOtherThanOneReportsTheServerMessage() throws Exception {
        serverUp();
        init("closed-app");
        // A code-2 answer is reported with its own message and is still saved under
        // initclosed-app.
        assertEquals(List.of("error app is closed"), outcomes);
        assertEquals("{\"code\":2,\"message\":\"app is closed\"}", AdLogger.loadString(context, "initclosed-app"));
    }

    @Test
    public void eachLaterInitReportsItsOwnAppsOutcome() throws Exception {
        serverUp();
        // The stored config has code 1 but no data, so bare-app ends in the parse error that
        // quotes this raw text.
        AdLogger.saveString(context, "initbare-app", "{\"code\":1}");
        init("demo-app");
        // From here on, outcomes is non-empty, so init returns at once and each call is followed
        // by an await on the expected size.
        init(null);
        await(() -> outcomes.size() == 2);
        init("closed-app");
        await(() -> outcomes.size() == 3);
        init("bare-app");
        await(() -> outcomes.size() == 4);
        assertEquals(List.of("success", "error unknown appKey null", "error app is closed", "error 数据解析失败：{\"code\":1}"), outcomes);
    }

    @Test
    public void anEmulatorStopsSetupUntilAdsAreEnabled() throws Exception {
        // With this emulator-style fingerprint, init refuses to start while ads are disabled.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:14");
        AdConfig.gdtInited = true;
        // gdtInited was set true just above, so its being false afterwards shows that disabling
        // ads clears platform flags.
        AdSdkManager.setAdEnabled(false);
        assertFalse(AdConfig.gdtInited);
        init("demo-app");
        assertEquals(List.of("error 模拟器禁止加载广告"), outcomes);

        outcomes.clear();
        serverUp();
        // Enabling ads lets the same emulator build reach the server and succeed.
        AdSdkManager.setAdEnabled(true);
        init("demo-app");
        assertEquals(List.of("success"), outcomes);
    }
}
