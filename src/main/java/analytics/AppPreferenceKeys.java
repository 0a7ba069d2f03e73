package analytics;

import um.l_2;

/**
 * Key names for stored values; an entry saved under one value is not found after the value
 * changes.
 */
public final class AppPreferenceKeys {
  @l_2
  public static final String ssEnd = "ss_end";

  @l_2
  public static final String userData = "key_user_data";

  @l_2
  public static final String cameraTitle = "key_camera_title";

  @l_2
  public static final String pixelConfigData = "key_pixel_config_data";

  @l_2
  public static final String firstUseFunction = "key_bool_first_use_function";
  @l_2
  public static final String cameraType = "key_camera_type";

  @l_2
  public static final String isFirstOpen = "is_first_open";

  /**
   * Every key is static, so Instance is not needed to read any of them.
   */
  @l_2
  public static final AppPreferenceKeys Instance = new AppPreferenceKeys();
}
