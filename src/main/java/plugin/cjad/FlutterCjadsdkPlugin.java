/*
 * A Flutter plugin that maps method-channel calls onto the SDK's loaders. onAttachedToEngine opens
 * the channel and registers the frame view factory. onMethodCall picks a loader by method name,
 * answers Dart's call at once with success(null), and later reports the loader's events with
 * invokeMethod on the same channel. The activity field follows the ActivityAware calls and is what
 * every loader gets, so calls made while no activity is attached pass null. Reward videos can be
 * preloaded per position and taken by a later show call.
 */
package plugin.cjad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

import ad.banner.AdSdkManager;
import ad.banner.BannerAdLoader;
import adloader.FullScreenAdLoader;
import com.example.flutter_cjadsdk_plugin.ShortVideoActivity;
import adloader.InterstitialHost;
import adloader.NativeAdLoader;
import adloader.RewardAdLoader;
import adloader.SplashHost;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import listener.AdListener;
import listener.AdInteractionListener;
import listener.ExpressAdCallback;
import listener.FullScreenAdCallback;
import listener.InitCallback;
import listener.InterstitialCallback;
import listener.NativeAdListener;
import listener.RewardAdCallback;
import listener.SplashAdCallback;

/**
 * The ad plug-in: Dart calls the AdEventNames methods on its channel, and the outcome of each
 * comes back as an AdEventNames event on the same channel.
 */
public final class FlutterCjadsdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /**
   * Dart must open a MethodChannel with this same name to reach the plugin.
   */
  public static final String CHANNEL = "flutter_cjadsdk_plugin";
  /**
   * Dart's platform views ask for frames under this type; the banner, splash and native cases
   * place their ads in FrameLayoutHolder.getCurrentView().
   */
  public static final String VIEW_TYPE = "flutter_cjadsdk_plugin/frame";

  private MethodChannel channel;
  private Context context;
  private Activity activity;
  /** Reward videos preReward loaded, by position id. */
  private final Map<String, RewardAdLoader> rewardAds = new HashMap<>();

  @Override
  public void onAttachedToEngine(@NotNull FlutterPluginBinding binding) {
    // The application context outlives activity changes, so SDK setup uses it rather than
    // activity.
    context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
    channel.setMethodCallHandler(this);
    binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new FramePlatformViewFactory(binding.getBinaryMessenger()));
  }

  @Override
  public void onDetachedFromEngine(@NotNull FlutterPluginBinding binding) {
    // Dart's later calls get no handler.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
    // Every handled case replies success(null) before the ad loads; the result only acknowledges
    // the call, and failures arrive as LOAD_FAILED events, never as result errors.
    switch (call.method) {
      case AdEventNames.CJ_SDK_SETUP:
        // SETUP_SUCCESS or SETUP_FAILED reaches Dart only once AdSdkManager reports, after this
        // call has already returned.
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
      case AdEventNames.CJ_LOAD_AND_SHOW_BANNER_AD_METHOD:
        BannerAdLoader banner = new BannerAdLoader();
        // A missing width or height reaches the loader as 0 through intArgument.
        banner.load(activity, call.argument("advertId"), intArgument(call, "width"), intArgument(call, "height"), new AdListener() {
          @Override
          public void onLoad() {
            channel.invokeMethod(AdEventNames.BANNER_AD_LOAD_SUCCESS, null);
            // The frame is looked up when the ad loads, not when Dart called, so it is whichever
            // frame is current then.
            banner.show(FrameLayoutHolder.getCurrentView());
          }

          @Override
          public void onError(String code, String msg) {
            channel.invokeMethod(AdEventNames.BANNER_AD_LOAD_FAILED, error(code, msg));
          }

          @Override
          public void onClose() {
            channel.invokeMethod(AdEventNames.BANNER_AD_ON_CLOSE, null);
          }

          @Override
          public void onShow() {
            channel.invokeMethod(AdEventNames.BANNER_AD_ON_SHOW, null);
          }

          @Override
          public void onClick() {
            channel.invokeMethod(AdEventNames.BANNER_AD_ON_CLICK, null);
          }
        });
        result.success(null);
        break;
      case AdEventNames.CJ_LOAD_AND_SHOW_INTERSTITIAL_AD_METHOD:
        InterstitialHost interstitial = new InterstitialHost();
        // Boolean.TRUE.equals turns a missing or null mute into false.
        interstitial.load(activity, call.argument("advertId"), Boolean.TRUE.equals(call.argument("mute")), new InterstitialCallback() {
          @Override
          public void onLoaded() {
            channel.invokeMethod(AdEventNames.INTERSTITIAL_AD_LOAD_SUCCESS, null);
            // Dart hears LOAD_SUCCESS before show is called.
            interstitial.show(activity);
          }

          @Override
          public void onError(String code, String msg) {
            channel.invokeMethod(AdEventNames.INTERSTITIAL_AD_LOAD_FAILED, error(code, msg));
          }

          @Override
          public void onShow() {
            channel.invokeMethod(AdEventNames.INTERSTITIAL_AD_ON_SHOW, null);
          }

          @Override
          public void onClick() {
            channel.invokeMethod(AdEventNames.INTERSTITIAL_AD_ON_CLICK, null);
          }

          @Override
          public void onClose() {
            channel.invokeMethod(AdEventNames.INTERSTITIAL_AD_ON_CLOSE, null);
          }
        });
        result.success(null);
        break;
      case AdEventNames.CJ_LOAD_AND_SHOW_SPLASH_METHOD:
        SplashHost splash = new SplashHost();
        splash.loadAd(activity, call.argument("advertId"), intArgument(call, "width"), intArgument(call, "height"), new SplashAdCallback() {
          @Override
          public void onLoad() {
            channel.invokeMethod(AdEventNames.SPLASH_AD_LOAD_SUCCESS, null);
            // As with the banner, the frame is the one current at load time.
            splash.showAd(activity, FrameLayoutHolder.getCurrentView());
          }

          @Override
          public void onError(String code, String msg) {
            channel.invokeMethod(AdEventNames.SPLASH_AD_LOAD_FAILED, error(code, msg));
          }

          @Override
          public void onShow() {
            channel.invokeMethod(AdEventNames.SPLASH_AD_ON_SHOW, null);
          }

          @Override
          public void onClick() {
            channel.invokeMethod(AdEventNames.SPLASH_AD_ON_CLICK, null);
          }

          @Override
          public void onClose() {
            channel.invokeMethod(AdEventNames.SPLASH_AD_ON_CLOSE, null);
          }
        });
        result.success(null);
        break;
      case AdEventNames.PRE_REWARD:
        // Loads without showing; the loader is stored under advertId for a later show call.
        loadReward(call.argument("advertId"), call.argument("userId"), false);
        result.success(null);
        break;
      case AdEventNames.CJ_LOAD_AND_SHOW_REWARD_VIDEO_METHOD:
        // remove makes each preloaded ad usable once; an ad that is absent or not ready yet is
        // replaced by a fresh load that shows itself when loaded.
        RewardAdLoader loaded = rewardAds.remove(call.argument("advertId"));
        if (loaded != null && loaded.isReady()) {
          loaded.show(activity);
        } else {
          loadReward(call.argument("advertId"), call.argument("userId"), true);
        }
        result.success(null);
        break;
      case AdEventNames.CJ_LOAD_AND_SHOW_FULLSCREEN_VIDEO_AD_METHOD:
        FullScreenAdLoader fullScreen = new FullScreenAdLoader();
        fullScreen.load(activity, call.argument("advertId"), new FullScreenAdCallback() {
          @Override
          public void onLoad() {
            channel.invokeMethod(AdEventNames.FULLSCREEN_VIDEO_AD_LOAD_SUCCESS, null);
            fullScreen.show(activity);
          }

          @Override
          public void onError(String code, String msg) {
            channel.invokeMethod(AdEventNames.FULLSCREEN_VIDEO_AD_LOAD_FAILED, error(code, msg));
          }

          @Override
          public void onShow() {
            channel.invokeMethod(AdEventNames.FULLSCREEN_VIDEO_AD_ON_SHOW, null);
          }

          @Override
          public void onClick() {
            channel.invokeMethod(AdEventNames.FULLSCREEN_VIDEO_AD_ON_CLICK, null);
          }

          @Override
          public void onClose() {
            channel.invokeMethod(AdEventNames.FULLSCREEN_VIDEO_AD_ON_CLOSE, null);
          }

          // Video start and end are not sent to Dart.
          @Override
          public void onVideoStart() {
          }

          @Override
          public void onVideoEnd() {
          }
        });
        result.success(null);
        break;
      case AdEventNames.CJ_LOAD_AND_SHOW_NATIVE_AD_METHOD:
        // Fetched once, so every ad this call loads goes into the same frame.
        FrameLayout container = FrameLayoutHolder.getCurrentView();
        // count sets how many loaders start, at least one: a missing count (0) loads 1, and 3
        // loads 3, each with its own NativeEvents.
        for (int i = Math.max(1, intArgument(call, "count")); i > 0; i--) {
          // A missing style means "express".
          String style = call.argument("style");
          new NativeAdLoader().load(activity, call.argument("advertId"), style == null ? "express" : style, new NativeEvents(container));
        }
        result.success(null);
        break;
      case AdEventNames.CJ_SHOW_SHORT_VIDEO_AD_METHOD:
        // The casts pick putExtra's String overload, since call.argument's generic result cannot
        // choose among the overloads.
        activity.startActivity(new Intent(activity, ShortVideoActivity.class)
            .putExtra("advertId", (String) call.argument("advertId")).putExtra("userId", (String) call.argument("userId")));
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }

  /** Loads a reward video; it is shown at once, or kept for the next show call. */
  private void loadReward(String posId, String userId, boolean show) {
    // A null userId becomes "", so the loader always gets a string.
    RewardAdLoader reward = new RewardAdLoader().setContext(activity).setUserId(userId == null ? "" : userId);
    if (!show) {
      // Only a preload is stored; a load made to show at once is not kept, since it shows itself
      // from onLoad.
      rewardAds.put(posId, reward);
    }
    reward.setListener(new RewardAdCallback() {
      @Override
      public void onLoad() {
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_LOAD_SUCCESS, null);
        // show was fixed when loading began, so a preloaded ad never shows from here; the show
        // call takes it from rewardAds.
        if (show) {
          reward.show(activity);
        }
      }

      @Override
      public void onError(String code, String msg) {
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_LOAD_FAILED, error(code, msg));
      }

      @Override
      public void onShow() {
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_ON_SHOW, null);
      }

      @Override
      public void onClick() {
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_ON_CLICK, null);
      }

      @Override
      public void onClose() {
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_ON_CLOSE, null);
      }

      @Override
      public void onVideoStart() {
      }

      @Override
      public void onVideoEnd() {
      }

      @Override
      public void onReward(String token) {
        // The token is sent as the event's argument, unchanged.
        channel.invokeMethod(AdEventNames.REWARD_VIDEO_AD_BE_REWARDED, token);
      }
    });
    reward.loadAd(posId);
  }

  /** Sends a native ad's events, of any style, to Dart; its view goes into container. */
  private final class NativeEvents implements NativeAdListener, ExpressAdCallback, AdInteractionListener {
    private final FrameLayout container;

    NativeEvents(FrameLayout container) {
      this.container = container;
    }

    @Override
    public void addAdView(View view) {
      // LOAD_SUCCESS is sent for each ad view added, so with a count of 3 Dart may hear it up to
      // three times.
      channel.invokeMethod(AdEventNames.NATIVE_AD_LOAD_SUCCESS, null);
      container.addView(view);
    }

    @Override
    public void onShow(View view) {
      onShow();
    }

    @Override
    public void onShow() {
      channel.invokeMethod(AdEventNames.NATIVE_AD_ON_SHOW, null);
    }

    @Override
    public void onClick(View view) {
      onClick();
    }

    @Override
    public void onClick() {
      channel.invokeMethod(AdEventNames.NATIVE_AD_ON_CLICK, null);
    }

    @Override
    public void removeAdView(View view) {
      // The view leaves the frame before Dart hears CLOSE.
      container.removeView(view);
      channel.invokeMethod(AdEventNames.NATIVE_AD_ON_CLOSE, null);
    }

    @Override
    public void onError(String code, String msg) {
      channel.invokeMethod(AdEventNames.NATIVE_AD_LOAD_FAILED, error(code, msg));
    }

    @Override
    public void onVideoStart(View view) {
    }

    @Override
    public void onVideoPause(View view) {
    }

    @Override
    public void onVideoResume(View view) {
    }

    @Override
    public void onVideoComplete(View view) {
    }
  }

  private static int intArgument(MethodCall call, String key) {
    // Dart ints arrive as Integer or Long depending on size, so Number takes both; a missing key
    // gives 0, and a double such as 320.7 is cut to 320.
    Number value = call.argument(key);
    return value == null ? 0 : value.intValue();
  }

  private static Map<String, String> error(String code, String msg) {
    // Map.of accepts no nulls, so code and msg must both be non-null here.
    return Map.of("code", code, "message", msg);
  }

  @Override
  public void onAttachedToActivity(@NotNull ActivityPluginBinding binding) {
    // Loaders are given this activity at call time; after a detach it stays null until an attach
    // or reattach sets it again.
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NotNull ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }
}
