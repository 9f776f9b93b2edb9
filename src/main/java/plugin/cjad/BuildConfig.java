package plugin.cjad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.flutter_cjadsdk_plugin";
  public static final String BUILD_TYPE = "release";
}
