/*
 * Defines only public static final String constants, grouped by ad format, with no logic or state.
 * Each value is the lower-camel-case spelling of its constant name; for example, CJ_SDK_SETUP is
 * "cjSdkSetup". These are compile-time constants, so Java inlines them into any class that reads
 * them. A changed value therefore takes effect in those classes only after they are recompiled.
 */
package plugin.cjad;

public final class AdEventNames {
  public static final String PRE_REWARD = "preReward";
  public static final String CJ_SDK_SETUP = "cjSdkSetup";

  /**
   * There is one load-and-show name for each of the six formats whose callback groups follow:
   * splash, reward video, fullscreen video, interstitial, native and banner.
   */
  public static final String CJ_LOAD_AND_SHOW_SPLASH_METHOD = "cjLoadAndShowSplashMethod";
  public static final String CJ_LOAD_AND_SHOW_REWARD_VIDEO_METHOD = "cjLoadAndShowRewardVideoMethod";
  public static final String CJ_LOAD_AND_SHOW_FULLSCREEN_VIDEO_AD_METHOD = "cjLoadAndShowFullscreenVideoAdMethod";
  public static final String CJ_LOAD_AND_SHOW_INTERSTITIAL_AD_METHOD = "cjLoadAndShowInterstitialAdMethod";
  public static final String CJ_LOAD_AND_SHOW_NATIVE_AD_METHOD = "cjLoadAndShowNativeAdMethod";
  public static final String CJ_LOAD_AND_SHOW_BANNER_AD_METHOD = "cjLoadAndShowBannerAdMethod";

  /**
   * The short-video name exists only in this show form, with no load-and-show name and no callback
   * group here.
   */
  public static final String CJ_SHOW_SHORT_VIDEO_AD_METHOD = "cjShowShortVideoAdMethod";

  /**
   * These setup outcome names are separate from every per-format load result below.
   */
  public static final String SETUP_SUCCESS = "setupSuccess";

  public static final String SETUP_FAILED = "setupFailed";

  /**
   * Every format group follows the same pattern: load success, load failure, show, click and
   * close. The values differ only in the format prefix.
   */
  public static final String SPLASH_AD_LOAD_SUCCESS = "splashAdLoadSuccess";
  public static final String SPLASH_AD_LOAD_FAILED = "splashAdLoadFailed";
  public static final String SPLASH_AD_ON_SHOW = "splashAdOnShow";
  public static final String SPLASH_AD_ON_CLICK = "splashAdOnClick";
  public static final String SPLASH_AD_ON_CLOSE = "splashAdOnClose";

  /**
   * Reward video is the only group with a sixth name, REWARD_VIDEO_AD_BE_REWARDED, on top of the
   * shared five.
   */
  public static final String REWARD_VIDEO_AD_BE_REWARDED = "rewardVideoAdBeRewarded";
  public static final String REWARD_VIDEO_AD_LOAD_SUCCESS = "rewardVideoAdLoadSuccess";
  public static final String REWARD_VIDEO_AD_LOAD_FAILED = "rewardVideoAdLoadFailed";
  public static final String REWARD_VIDEO_AD_ON_SHOW = "rewardVideoAdOnShow";
  public static final String REWARD_VIDEO_AD_ON_CLICK = "rewardVideoAdOnClick";
  public static final String REWARD_VIDEO_AD_ON_CLOSE = "rewardVideoAdOnClose";

  /**
   * Interstitial lists close before click, but declaration order carries no meaning because each
   * constant is independent.
   */
  public static final String INTERSTITIAL_AD_LOAD_SUCCESS = "interstitialAdLoadSuccess";
  public static final String INTERSTITIAL_AD_LOAD_FAILED = "interstitialAdLoadFailed";
  public static final String INTERSTITIAL_AD_ON_SHOW = "interstitialAdOnShow";
  public static final String INTERSTITIAL_AD_ON_CLOSE = "interstitialAdOnClose";
  public static final String INTERSTITIAL_AD_ON_CLICK = "interstitialAdOnClick";

  public static final String FULLSCREEN_VIDEO_AD_LOAD_SUCCESS = "fullscreenVideoAdLoadSuccess";
  public static final String FULLSCREEN_VIDEO_AD_LOAD_FAILED = "fullscreenVideoAdLoadFailed";
  public static final String FULLSCREEN_VIDEO_AD_ON_SHOW = "fullscreenVideoAdOnShow";
  public static final String FULLSCREEN_VIDEO_AD_ON_CLICK = "fullscreenVideoAdOnClick";
  public static final String FULLSCREEN_VIDEO_AD_ON_CLOSE = "fullscreenVideoAdOnClose";

  public static final String NATIVE_AD_LOAD_SUCCESS = "nativeAdLoadSuccess";
  public static final String NATIVE_AD_LOAD_FAILED = "nativeAdLoadFailed";
  public static final String NATIVE_AD_ON_SHOW = "nativeAdOnShow";
  public static final String NATIVE_AD_ON_CLICK = "nativeAdOnClick";
  public static final String NATIVE_AD_ON_CLOSE = "nativeAdOnClose";

  public static final String BANNER_AD_LOAD_SUCCESS = "bannerAdLoadSuccess";
  public static final String BANNER_AD_LOAD_FAILED = "bannerAdLoadFailed";
  public static final String BANNER_AD_ON_SHOW = "bannerAdOnShow";
  public static final String BANNER_AD_ON_CLICK = "bannerAdOnClick";
  public static final String BANNER_AD_ON_CLOSE = "bannerAdOnClose";
}
