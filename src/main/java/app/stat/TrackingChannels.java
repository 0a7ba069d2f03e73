/*
 * Holds string constants naming channels, ad networks and network-and-format pairs; the class has
 * no state or behaviour of its own.
 */
package app.stat;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * Changing a value therefore requires those classes to be rebuilt as well.
 */
public class TrackingChannels {
    public static final String ADMOB = "admob";
    public static final String FIREBASE = "firebase";
    public static final String GALDELIA = "galdelia";
    public static final String USER_IP = "user_ip";
    public static final String BASE_LIB = "base_lib";
    public static final String FEED_BACK = "feed_back";
    public static final String STATISTICS = "statistics";
    public static final String SHOT = "shot";
    public static final String FB = "fb";
    public static final String TOPON = "topon";
    public static final String BIGO_SDK = "bigo_sdk";
    public static final String USER_KINFE = "user_kinfe";
    public static final String EMAIL = "email";
    public static final String CONFIG = "config";
    public static final String NET_TIME = "net_time";
    /**
     * Unlike the other values, this one is camelCase, so any code comparing strings must use it
     * exactly as written.
     */
    public static final String AD_PLATFORM = "adPlatform";
    public static final String APPLOVIN_SDK = "applovin_sdk";
    public static final String APPLOVIN_REWARD = "applovin_reward";
    public static final String APPLOVIN_INTER = "applovin_inter";
    public static final String APPLOVIN_BANNER = "applovin_banner";
    public static final String APPLOVIN_OPEN = "applovin_open";
    public static final String APPLOVIN_NATIVE = "applovin_native";
    public static final String APPLOVIN_BIGO_REWARD = "applovin_bigo_reward";
    public static final String APPLOVIN_BIGO_INTER = "applovin_bigo_inter";
    public static final String APPLOVIN_BIGO_OPEN = "applovin_bigo_open";
    public static final String ADMOB_OPEN = "admob_open";
    public static final String ADMOB_REWARD = "admob_reward";
    public static final String ADMOB_INTER = "admob_inter";
    public static final String ADMOB_BANNER = "admob_banner";

    public static final String TOPON_REWARD = "topon_reward";
    public static final String TOPON_OPEN = "topon_open";
    public static final String TOPON_INTER = "topon_inter";
    public static final String TOPON_BANNER = "topon_banner";
}
