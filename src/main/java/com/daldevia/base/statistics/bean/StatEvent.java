/*
 * String constants naming statistics events, grouped by area. The areas are app start, ad steps,
 * rating dialog, configuration requests, billing, timing, attribution and GALDELIA events, install
 * days, GAID result, GoogleUMP events and AppLovin. Callers pass these names to logging calls so
 * every call site uses one spelling per event.
 */
package com.daldevia.base.statistics.bean;

/**
 * Statistics event names.
 */
public class StatEvent {
    public static final String APP_START = "app_start";                                         // 启动
    /**
     * Value ends in _self, so the logged name differs from the constant name.
     */
    public static final String FIRST_OPEN = "first_open_self";

    /**
     * All nine AD_ constants share the ad_ prefix, so one prefix filter collects every ad event.
     */
    public static final String AD_TRIGGER = "ad_trigger";
    public static final String AD_REQUEST = "ad_request";
    public static final String AD_FAILED = "ad_failed";
    public static final String AD_LOADED = "ad_loaded";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_CLOSE = "ad_close";
    public static final String AD_ERROR = "ad_error";
    public static final String AD_RE = "ad_re";

    public static final String RATE_DIALOG_SHOW = "rate_dialog_show";                           // 星级框弹出
    public static final String RATE_LOW_CLICK = "rate_low_click";                               // 低分点击
    public static final String RATE_HIGH_SHOW = "rate_high_show";                               // 高分页弹出

    public static final String REQUEST_CONFIGURATION_INFO = "request_configuration_info";
    /**
     * Success and failure names extend the request name with _succ and _fail suffixes.
     */
    public static final String REQUEST_CONFIGURATION_INFO_SUCC = "request_configuration_info_succ";  // 获取成功
    public static final String REQUEST_CONFIGURATION_INFO_FAIL = "request_configuration_info_fail";
    public static final String CONFIG_PULL_STATUS = "config_pull_status";
    public static final String BILLING_LAUNCH = "billing_launch";
    public static final String BILLING_DISCONNECT_EXPECTION = "billing_disconnect_expection";
    public static final String START_TIME = "start_time";
    public static final String ATTRIBUTION_COLLECTION = "attribution_collection";               // 归因数据收集

    /**
     * All six GALDELIA_ constants share the galdelia_ prefix.
     */
    public static final String GALDELIA_INIT = "galdelia_init";
    public static final String GALDELIA_REVENUE = "galdelia_revenue";
    public static final String GALDELIA_GET_ERROR = "galdelia_get_error";
    public static final String GALDELIA_GET_ATTRIBUTION_SUCCESS = "galdelia_get_attribution_success";
    public static final String GALDELIA_GET_ATTRIBUTION_FAIL_TIMEOUT = "galdelia_get_attribution_fail_timeout";
    public static final String GALDELIA_GET_DEEPLINK_SUCCESS = "galdelia_get_deeplink_success";

    /**
     * Same string as the install_days JSON key in Mobile, used here as an event name.
     */
    public static final String INSTALL_DAYS = "install_days";

    public static final String GET_GAID_RESULT = "get_gaid_result";
    /**
     * These three values use mixed case, unlike the lower-case snake_case names elsewhere, so
     * case-sensitive matching must use them exactly.
     */
    public static final String GOOGLEUMP_REQUEST = "GoogleUMP_Request";
    public static final String GOOGLEUMP_CLOSE = "GoogleUMP_Close";
    public static final String GOOGLEUMP_SHOWFAIL = "GoogleUMP_ShowFail";

    public static final String APPLOVIN_INITED_NOT_UUID = "applovin_inited_not_uuid";
    public static final String APP_OPEN_AD_TIME = "app_open_ad_time";                           // 展示时长

}
