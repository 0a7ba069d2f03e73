/*
 * Gson-serialisable record of device, app, locale, install-age, network and attribution values
 * plus a user id and token. @SerializedName fixes each field's JSON key. Fields start at defaults:
 * empty strings, -1 for numbers, false, and 0 for the two long fields. An object nobody filled
 * therefore still serialises every key with a value. Callers fill it through setters and read it
 * through getters; getOs ignores its field and answers 1, and toString prints every field.
 */
package com.daldevia.base.statistics.bean;

import com.google.gson.annotations.SerializedName;

public class Mobile {
    /**
     * Empty string is the "not set" value here and for every other String field in this class.
     */
    @SerializedName("package_name")
    private String packageName="";
    /**
     * Boxed Integer defaulting to -1, the "not set" value shared by appRawVersion, dpi and
     * installDays, with -1d for screenInch.
     */
    @SerializedName("app_version")
    private Integer appVersion = -1;
    @SerializedName("app_version_name")
    private String appVersionName = "";
    @SerializedName("mobile_id")
    private String mobileId = "";
    @SerializedName("mac_md5")
    private String macMd5 = "";
    @SerializedName("imei_md5")
    private String imeiMd5 = "";
    @SerializedName("gaid")
    private String gaid = "";
    @SerializedName("android_id")
    private String androidId = "";
    @SerializedName("galdelia_analytics_id")
    private String galdeliaAnalyticsId = "";
    /**
     * No setter writes this field and getOs does not read it, so it only shows up through Gson and
     * toString.
     */
    @SerializedName("os")
    private Integer os = 1;
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("app_raw_version")
    private Integer appRawVersion = -1;
    @SerializedName("phone_model")
    private String phoneModel = "";
    /**
     * Written -1d because the field is a Double; a plain -1 int literal cannot be boxed to Double.
     */
    @SerializedName("screen_inch")
    private Double screenInch = -1d;
    /**
     * Width and height kept together in one string; the format is whatever the caller passes to
     * setScreenWH.
     */
    @SerializedName("screen_wh")
    private String screenWH = "";
    @SerializedName("dpi")
    private Integer dpi = -1;
    /**
     * JSON key is upgrade_user while the field is isUpgradeUser; the getter and setter use the
     * name UpgradeUser.
     */
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser = false;
    @SerializedName("country")
    private String country = "";
    @SerializedName("lang")
    private String lang = "";
    @SerializedName("install_days")
    private Integer installDays = -1;
    /**
     * Primitive long with no initializer, so it is 0 until setFirstDate runs and can never be
     * null.
     */
    @SerializedName("first_date")
    private long firstDate;
    @SerializedName("net_type")
    private String netType = "";
    /**
     * This field and the attribution fields after it, down to adSiteId, are plain strings with no
     * parsing or validation.
     */
    @SerializedName("media_source")
    private String mediaSource = "";
    @SerializedName("ad_campaign")
    private String adCampaign = "";
    @SerializedName("ad_campaign_id")
    private String adCampaignId = "";
    @SerializedName("ad_group")
    private String adGroup = "";
    @SerializedName("ad_creative_id")
    private String adCreativeId = "";
    @SerializedName("ad_creative_video_id")
    private String adCreativeVideoId = "";
    /**
     * Price kept as text, so no number parsing or rounding happens in this class.
     */
    @SerializedName("cpi_price")
    private String cpiPrice = "";
    @SerializedName("ad_set")
    private String adSet = "";
    @SerializedName("ad_site_id")
    private String adSiteId = "";
    /**
     * Primitive long; 0 means no user id has been set.
     */
    @SerializedName("user_id")
    private long userId = 0;
    @SerializedName("user_token")
    private String userToken = "";

    /**
     * Answers the constant 1 instead of the os field, so a value Gson reads into os is not seen
     * through this getter.
     */
    public Integer getOs() {
        return 1;
    }

    @Override
    public String toString() {
        // Joins fields in declaration order. String values are wrapped in single quotes, while
        // numbers and booleans are not. A null field prints as null.
        return "Mobile{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", macMd5='" + macMd5 + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", gaid='" + gaid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", galdeliaAnalyticsId='" + galdeliaAnalyticsId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", appRawVersion=" + appRawVersion +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", installDays=" + installDays +
                ", firstDate=" + firstDate +
                ", netType='" + netType + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adCreativeVideoId='" + adCreativeVideoId + '\'' +
                ", cpiPrice='" + cpiPrice + '\'' +
                ", adSet='" + adSet + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", userId=" + userId +
                ", userToken='" + userToken + '\'' +
                '}';
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdCreativeVideoId() {
        return adCreativeVideoId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public Integer getAppRawVersion() {
        return appRawVersion;
    }

    /**
     * Returns the boxed value; if a setter stored null, this returns null and unboxing it would
     * throw.
     */
    public Integer getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCpiPrice() {
        return cpiPrice;
    }

    public Integer getDpi() {
        return dpi;
    }

    /**
     * Primitive getter; returns 0 when setFirstDate was never called.
     */
    public long getFirstDate() {
        return firstDate;
    }

    public String getGaid() {
        return gaid;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public String getLang() {
        return lang;
    }

    public String getMacMd5() {
        return macMd5;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getNetType() {
        return netType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    /**
     * Returns -1.0 until a size is set.
     */
    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public String getGaldeliaAnalyticsId() {
        return galdeliaAnalyticsId;
    }

    /**
     * Getter drops the is prefix of the field name.
     */
    public Boolean getUpgradeUser() {
        return isUpgradeUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Setters store whatever they get, null included. A null replaces the default, and Gson then
     * leaves that key out of the JSON unless null serialisation is enabled.
     */
    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdCreativeVideoId(String adCreativeVideoId) {
        this.adCreativeVideoId = adCreativeVideoId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppRawVersion(Integer appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * Takes a primitive long, so no null can reach firstDate.
     */
    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    /**
     * Accepts null, after which getInstallDays returns null.
     */
    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMacMd5(String macMd5) {
        this.macMd5 = macMd5;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    /**
     * Boxed Double; passing null clears the -1d default.
     */
    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setGaldeliaAnalyticsId(String galdeliaAnalyticsId) {
        this.galdeliaAnalyticsId = galdeliaAnalyticsId;
    }

    /**
     * Writes isUpgradeUser; the parameter name drops the is prefix.
     */
    public void setUpgradeUser(Boolean upgradeUser) {
        isUpgradeUser = upgradeUser;
    }

    /**
     * Primitive parameter, so userId always holds a number, 0 included.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The stored token is also printed in full by toString.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
