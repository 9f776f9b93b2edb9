/*
 * Calls MainActivity's method channels through the engine's BinaryMessenger and checks the
 * replies, which are collected as strings in replies. A third test checks phone-brand detection
 * and the brand line the activity prints.
 */
package com.example.yoan_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private BinaryMessenger messenger;
    /**
     * Copy-on-write because the nativeMethod reply is awaited by polling and may be added from
     * another thread.
     */
    private final List<String> replies = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    private MethodChannel.Result result() {
        return new MethodChannel.Result() {
            @Override
            public void success(Object r) {
                replies.add("success " + r);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
    }

    @Test
    public void nativeMethodAnswersTheOaidAndOtherMethodsAreNotImplemented() throws InterruptedException {
        // The OAID reply comes from this property. It is cleared in finally so later tests do not
        // see it.
        System.setProperty("umeng.oaid", "oaid-1");
        try {
            messenger.callFromDart("com.example/channel", "nativeMethod", null, result());
            // The reply may arrive after callFromDart returns, so the test polls up to 100 times
            // at 20 ms, about 2 s.
            for (int i = 0; i < 100 && replies.isEmpty(); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.clearProperty("umeng.oaid");
        }
        // No wait here: the notImplemented reply must already be recorded when the assertion runs.
        messenger.callFromDart("com.example/channel", "other", null, result());
        assertEquals(List.of("success oaid-1", "notImplemented"), replies);
    }

    @Test
    public void customBeautyRepliesOnceTheContextExistsAndPassesFramesThroughXmagic() {
        messenger.callFromDart(MainActivity.BEAUTY_CHANNEL_NAME, "enableCustomBeauty", null, result());
        messenger.callFromDart(MainActivity.BEAUTY_CHANNEL_NAME, "enableCustomBeauty", null, result());
        messenger.callFromDart(MainActivity.BEAUTY_CHANNEL_NAME, "disableCustomBeauty", null, result());
        // Each call replies success with an empty string, whether or not beauty was already on.
        assertEquals(List.of("success ", "success ", "success "), replies);
        // The backreference \1 requires the output texture id to equal the input id.
        assertTrue(ShadowLog.getLogsForTag("TRTCCloud").get(0).msg.matches("local frame texture (\\d+) -> \\1"));
        assertEquals("onDestroy", ShadowLog.getLogsForTag("XmagicApiManager").get(1).msg);
    }

    @Test
    public void detectBrandMatchesTheLowercasedBrandExactly() {
        ShadowBuild.setBrand("redmi");
        // Matching is exact on the lowercased brand, so a name outside the known set gives UNKNOWN
        // rather than a nearby match.
        assertEquals(PhoneBrandDetector.PhoneBrand.UNKNOWN, PhoneBrandDetector.INSTANCE.detectBrand(activity));
        ShadowBuild.setBrand("XIAOMI");
        PrintStream out = System.out;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture what logPhoneBrand prints, and it is
        // restored in finally.
        System.setOut(new PrintStream(logged));
        try {
            activity.logPhoneBrand();
        } finally {
            System.setOut(out);
        }
        // The printed brand keeps its original case, even though matching lowercases it.
        assertEquals("Phone brand: XIAOMI", logged.toString().trim());
    }
}
