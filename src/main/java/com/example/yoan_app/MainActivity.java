/*
 * Connects two Flutter method channels to native SDKs. The general channel pre-initializes the
 * analytics SDK and replies with the device OAID through OaidCallback. The beauty channel installs
 * or removes a TRTC local video process listener that passes each frame's texture through the
 * Xmagic API. At most one BeautyFrameListener is held in beautyListener at a time. Its
 * pendingResult is the reply owed to a waiting enable call, and it is answered either by the GL
 * context callback or by stopCustomBeauty, each of which clears it. onDestroy removes the listener
 * before the activity is torn down.
 */
package com.example.yoan_app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.effect.tencent_effect_flutter.xmagicplugin.XmagicApiManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.umeng.commonsdk.UMConfigure;

public final class MainActivity extends FlutterActivity {
    @NonNull
    public final String channelName;
    /**
     * Passed unchanged to setLocalVideoProcessListener both when the listener is installed and
     * when it is removed.
     */
    @Deprecated
    public static final int PIXEL_FORMAT = 2;
    @Deprecated
    public static final int BUFFER_TYPE = 3;
    @Nullable
    public BeautyFrameListener beautyListener;
    @Deprecated
    @NonNull
    public static final String BEAUTY_CHANNEL_NAME = "TUI_TRTC_KIT_CustomBeauty";
    @NonNull
    public static final Companion Companion = new Companion();
    
    public MainActivity() {
        super();
        channelName = "com.example/channel";
    }
    
    public final void logPhoneBrand() {
        System.out.println("Phone brand: " + PhoneBrandDetector.INSTANCE.detectBrand(getContext()));
    }
    
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Both channels use the engine's binary messenger, and each handler is static and receives
        // this activity explicitly.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName)
                .setMethodCallHandler((call, result) -> handleNativeMethod(this, call, result));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), BEAUTY_CHANNEL_NAME)
                .setMethodCallHandler((call, result) -> handleBeautyCall(this, call, result));
    }
    
    @Override
    protected void onDestroy() {
        // Answers any enable call still waiting and detaches the frame listener from the shared
        // TRTCCloud before the activity goes away.
        stopCustomBeauty();
        super.onDestroy();
    }
    
    // Pre-initializes the analytics SDK and replies with the device OAID.
    public static final void handleNativeMethod(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("nativeMethod")) {
            UMConfigure.preInit(activity, "YOUR_UMENG_APP_KEY", "vivo");
            // The Result is handed to OaidCallback, so the Dart call is answered only when the SDK
            // delivers the OAID, not here.
            UMConfigure.getOaid(activity, new OaidCallback(result));
        } else {
            result.notImplemented();
        }
    }
    
    /**
     * Enabling defers its reply until the GL context exists, or replies at once when already
     * enabled. Disabling replies at once with an empty string, and answers an enable still waiting
     * for the context the same way. Every other method is answered with notImplemented.
     */
    public static final void handleBeautyCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if ("enableCustomBeauty".equals(method)) {
            activity.startCustomBeauty(result);
        } else if ("disableCustomBeauty".equals(method)) {
            activity.stopCustomBeauty();
            result.success("");
        } else {
            result.notImplemented();
        }
    }
    
    public final void startCustomBeauty(@NonNull MethodChannel.Result result) {
        // A repeated enable replies at once without registering again; an earlier pending reply
        // stays with the existing listener.
        if (beautyListener != null) {
            result.success("");
            return;
        }
        // The Result is stored in the listener and answered from onGLContextCreated, so the Dart
        // call waits until TRTC creates the GL context.
        beautyListener = new BeautyFrameListener(result);
        // Registration goes through the TRTCCloud singleton obtained with the application context
        // rather than the activity.
        TRTCCloud.sharedInstance(getApplicationContext())
                .setLocalVideoProcessListener(PIXEL_FORMAT, BUFFER_TYPE, beautyListener);
    }
    
    public final void stopCustomBeauty() {
        if (beautyListener == null) {
            return;
        }
        // A pending enable is answered with an empty string before the reference is dropped, so
        // that caller is not left waiting.
        MethodChannel.Result pending = beautyListener.pendingResult;
        if (pending != null) {
            pending.success("");
        }
        beautyListener.pendingResult = null;
        beautyListener = null;
        // Passing null unregisters the frame callback from TRTC.
        TRTCCloud.sharedInstance(getApplicationContext())
                .setLocalVideoProcessListener(PIXEL_FORMAT, BUFFER_TYPE, null);
    }
    
    /**
     * Receives TRTC's GL callbacks: it creates the Xmagic API once the GL context exists, replaces
     * each frame's output texture with the processed one, and destroys the API along with the
     * context. pendingResult holds the enable reply until the context is ready.
     */
    public final class BeautyFrameListener implements TRTCCloudListener.TRTCVideoFrameListener {
        @Nullable
        public MethodChannel.Result pendingResult;
        
        public BeautyFrameListener(@Nullable MethodChannel.Result result) {
            super();
            pendingResult = result;
        }
        
        @Override
        public void onGLContextCreated() {
            // The API is created before the reply, so Dart sees success only after Xmagic is set
            // up.
            XmagicApiManager.getInstance().onCreateApi();
            MethodChannel.Result pending = pendingResult;
            if (pending != null) {
                pending.success("");
            }
            pendingResult = null;
        }
        
        @Override
        public int onProcessVideoFrame(@NonNull TRTCCloudDef.TRTCVideoFrame srcFrame,
                @NonNull TRTCCloudDef.TRTCVideoFrame dstFrame) {
            // Only the texture id is written to dstFrame; the source width and height give Xmagic
            // the frame size, and the method always returns 0.
            dstFrame.texture.textureId = XmagicApiManager.getInstance()
                    .process(srcFrame.texture.textureId, srcFrame.width, srcFrame.height);
            return 0;
        }
        
        @Override
        public void onGLContextDestory() {
            XmagicApiManager.getInstance().onDestroy();
        }
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
