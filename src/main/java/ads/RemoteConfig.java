/*
 * Singleton view over remote configuration, built on ShotConfigManager. The KEY_ constants name
 * remote keys, and each getter passes one to the base lookup together with its own default. Two
 * getters also pass a second key to the base class's two-key lookups. When the base class reports
 * an update, onConfigUpdated asks the SDK config to refresh.
 */
package ads;

import shot.config.ShotConfigManager;
import normal.sdk.SdkCore;

public class RemoteConfig extends ShotConfigManager {
    public static volatile RemoteConfig instance;
    public static final String KEY_BONUS_SWITCH = "bonus_switch";
    public static final String KEY_SHARE_LINK = "share_link";
    public static final String KEY_LEVEL_CONFIG = "level_config";

    public static final String KEY_ADS_PROBABILITY = "ads_probability";
    public static final String KEY_AD_UPLOAD_SWITCH = "ad_upload_switch";
    public static final String KEY_TJ_REVENUE_SW = "tj_revenue_sw";
    public static final String KEY_BIGO_HOST_RU = "bigo_host_ru";
    public static final String KEY_MEDIATION_CONFIG = "mediation_config";
    public static final String KEY_PRICE_RATE = "price_rate";

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public String getPriceRate() {
        return getRemoteValue(KEY_PRICE_RATE, "");
    }

    public String getConfigValue(String key) {
        // Unlike the other getters, this one passes a non-empty marker as its default rather than
        // an empty string.
        return getRemoteValue(key, "NOT_CONFIGURED");
    }

    public String getMediationConfig() {
        return getRemoteValue(KEY_MEDIATION_CONFIG, "");
    }

    public String getShareLink() {
        return getRemoteString(KEY_SHARE_LINK, "shot_share_link", "");
    }

    public boolean isBonusSwitchOn() {
        return getRemoteBoolean(KEY_BONUS_SWITCH, "shot_bonus_show", false);
    }

    @Override
    public void onConfigUpdated() {
        SdkCore.getConfig().refresh();
    }
}
