package plugin.cjad;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import ad.banner.AdSdkManager;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import listener.InitCallback;

/**
 * The ad plug-in: Dart calls the AdEventNames methods on its channel, and the outcome of each
 * comes back as an AdEventNames event on the same channel.
 */
public final class FlutterCjadsdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static final String CHANNEL = "flutter_cjadsdk_plugin";
  public static final String VIEW_TYPE = "flutter_cjadsdk_plugin/frame";

  private MethodChannel channel;
  private Context context;

  @Override
  public void onAttachedToEngine(@NotNull FlutterPluginBinding binding) {
    context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);
    binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new FramePlatformViewFactory(binding.getBinaryMessenger()));
  }

  @Override
  public void onDetachedFromEngine(@NotNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
    switch (call.method) {
      case AdEventNames.CJ_SDK_SETUP:
        AdSdkManager.init(context, call.argument("appId"), new InitCallback() {
          @Override
          public void onSuccess() {
            channel.invokeMethod(AdEventNames.SETUP_SUCCESS, null);
          }

          @Override
          public void onError(String msg) {
            channel.invokeMethod(AdEventNames.SETUP_FAILED, msg);
          }
        });
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }
}
