/*
 * Gathers seven string key constants in one holder so callers share one spelling per key; five
 * carry a key_ prefix, while ssEnd and isFirstOpen do not. As compile-time constants they are
 * copied into calling classes, so changing a value needs those callers rebuilt.
 */
package analytics;

import org.jetbrains.annotations.NotNull;

public final class AppPreferenceKeys {
  @NotNull
  public static final String ssEnd = "ss_end";

  @NotNull
  public static final String userData = "key_user_data";

  @NotNull
  public static final String cameraTitle = "key_camera_title";

  @NotNull
  public static final String pixelConfigData = "key_pixel_config_data";

  @NotNull
  public static final String firstUseFunction = "key_bool_first_use_function";
  @NotNull
  public static final String cameraType = "key_camera_type";

  @NotNull
  public static final String isFirstOpen = "is_first_open";

  @NotNull
  public static final AppPreferenceKeys Instance = new AppPreferenceKeys();
}
