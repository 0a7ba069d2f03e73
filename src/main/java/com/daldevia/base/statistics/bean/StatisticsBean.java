/*
 * Holds one statistics record as a flat set of app, device, attribution, ad and event fields. Each
 * field is bound by a Gson @SerializedName annotation to a snake_case JSON key that often differs
 * from the Java name. Callers fill the record through setters and read it back through getters,
 * with no checks on either side. The class keeps no static or shared state, so each instance is
 * independent; clone copies every field into a new instance, and toString lists the fields as
 * text. getOs is the one accessor that does not read its field.
 */
package com.daldevia.base.statistics.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.util2.LogUtil;

/**
 * Every field is a String, a boxed number or Boolean, or a primitive, so the shallow copy made by
 * Object.clone shares no mutable state with the original.
 */
public class StatisticsBean implements Cloneable {
    public StatisticsBean() {
    }

    public StatisticsBean(StatisticsBean stat) {
    }

    /**
     * The JSON key comes from the annotation, not the field name. Renaming a field leaves the wire
     * format unchanged, while changing an annotation value changes the key that is written and
     * read.
     */
    @SerializedName("package_name")
    private String packageName = "";
    /**
     * Boxed numeric fields in this first group start at -1 instead of null, so they hold a number
     * until a caller passes null to a setter. The getter then returns null, and unboxing that
     * result into an int throws NullPointerException.
     */
    @SerializedName("app_version")
    private Integer appVersion = -1;
    @SerializedName("app_raw_version")
    private Integer appRawVersion = -1;
    @SerializedName("app_version_name")
    private String appVersionName = "";
    @SerializedName("mobile_id")
    private String mobileId = "";
    @SerializedName("user_id")
    private long userId = 0;
    @SerializedName("galdelia_analytics_id")
    private String galdeliaAnalyticsId = "";
    @SerializedName("user_token")
    private String userToken = "";
    /**
     * setOs changes this stored value and toString prints it, and Gson, which reads fields rather
     * than getters, writes it under the os key; getOs ignores it.
     */
    @SerializedName("os")
    private Integer os = 1;
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("phone_model")
    private String phoneModel = "";
    @SerializedName("screen_inch")
    private Double screenInch = -1.0;
    @SerializedName("screen_wh")
    private String screenWH = "";
    @SerializedName("dpi")
    private Integer dpi = -1;
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser = false;
    @SerializedName("country")
    private String country = "";
    @SerializedName("lang")
    private String lang = "";
    @SerializedName("media_source")
    private String mediaSource = "";
    @SerializedName("ad_campaign")
    private String adCampaign = "";
    @SerializedName("ad_group")
    private String adGroup = "";
    @SerializedName("ad_set")
    private String adSet = "";
    @SerializedName("install_days")
    private Integer installDays = -1;
    @SerializedName("net_type")
    private String netType = "";
    @SerializedName("ad_campaign_id")
    private String adCampaignId = "";
    @SerializedName("ad_creative_id")
    private String adCreativeId = "";
    @SerializedName("ad_site_id")
    private String adSiteId = "";
    /**
     * isFirstInstall starts true and isUpgradeUser starts false. Their getters drop the "is"
     * prefix, as getFirstInstall and getUpgradeUser, and their JSON keys are first_install and
     * upgrade_user.
     */
    @SerializedName("first_install")
    private Boolean isFirstInstall = true;
    @SerializedName("event")
    private String event = "";
    /**
     * eventDuration starts at 0L, unlike installDays and the other -1 defaults above.
     */
    @SerializedName("event_duration")
    private Long eventDuration = 0L;

    /**
     * From here on the reference fields have no initializer and start null, while the primitives
     * start at 0 or 0.0. A fresh instance therefore prints the text null for them in toString.
     */
    @SerializedName("entrance")
    private String entrance;
    @SerializedName("location")
    private String location;
    @SerializedName("error_code")
    private Integer errorCode;
    @SerializedName("msg")
    private String msg;
    @SerializedName("remark")
    private String remark;
    @SerializedName("log_time")
    private long logTime;
    @SerializedName("remark2")
    private String remark2;
    @SerializedName("plan")
    private String plan;

    @SerializedName("first_date")
    private long firstDate;

    /**
     * installDaysNature is a primitive int starting at 0, while installDays is a boxed Integer
     * starting at -1, so the two differ on a fresh instance.
     */
    @SerializedName("install_days_nature")
    private int installDaysNature;

    /**
     * 操作
     */
    @SerializedName("operation_type")
    private Integer operationType = 1;

    /**
     * currCount and transCount are Strings, not numbers, so a count is stored and serialized as
     * text, for example "3" rather than 3.
     */
    @SerializedName("curr_count")
    private String currCount;

    /**
     * 次数
     */
    @SerializedName("trans_count")
    private String transCount;

    @SerializedName("agent_code")
    private String agentCode;

    /**
     * 广告网络
     */
    @SerializedName("ad_network")
    private String adNetwork;
    /**
     * 收益
     */
    @SerializedName("revenue")
    private double revenue;

    /**
     * 广告渠道号
     */
    @SerializedName("ad_channel")
    private String adChannel;

    // Always reports 1, regardless of the stored value
    public Integer getOs() {
        // For example, after setOs(2) this still returns 1, while toString shows os=2.
        return 1;
    }

    @Override
    public String toString() {
        // Fields print in declaration order except installDaysNature, which comes last after
        // adChannel. Each String value is wrapped in single quotes, and a null reference prints as
        // the text null.
        return "Stat{" +
            "packageName='" + packageName + '\'' +
            ", appVersion=" + appVersion +
            ", appRawVersion=" + appRawVersion +
            ", appVersionName='" + appVersionName + '\'' +
            ", mobileId='" + mobileId + '\'' +
            ", userId=" + userId +
            ", galdeliaAnalyticsId='" + galdeliaAnalyticsId + '\'' +
            ", userToken='" + userToken + '\'' +
            ", os=" + os +
            ", osVersion='" + osVersion + '\'' +
            ", phoneModel='" + phoneModel + '\'' +
            ", screenInch=" + screenInch +
            ", screenWH='" + screenWH + '\'' +
            ", dpi=" + dpi +
            ", isUpgradeUser=" + isUpgradeUser +
            ", country='" + country + '\'' +
            ", lang='" + lang + '\'' +
            ", mediaSource='" + mediaSource + '\'' +
            ", adCampaign='" + adCampaign + '\'' +
            ", adGroup='" + adGroup + '\'' +
            ", adSet='" + adSet + '\'' +
            ", installDays=" + installDays +
            ", netType='" + netType + '\'' +
            ", adCampaignId='" + adCampaignId + '\'' +
            ", adCreativeId='" + adCreativeId + '\'' +
            ", adSiteId='" + adSiteId + '\'' +
            ", isFirstInstall=" + isFirstInstall +
            ", event='" + event + '\'' +
            ", eventDuration=" + eventDuration +
            ", entrance='" + entrance + '\'' +
            ", location='" + location + '\'' +
            ", errorCode=" + errorCode +
            ", msg='" + msg + '\'' +
            ", remark='" + remark + '\'' +
            ", logTime=" + logTime +
            ", remark2='" + remark2 + '\'' +
            ", plan='" + plan + '\'' +
            ", firstDate=" + firstDate +
            ", operationType=" + operationType +
            ", currCount='" + currCount + '\'' +
            ", transCount='" + transCount + '\'' +
            ", agentCode='" + agentCode + '\'' +
            ", adNetwork='" + adNetwork + '\'' +
            ", revenue=" + revenue +
            ", adChannel='" + adChannel + '\'' +
            ", installDaysNature=" + installDaysNature +
            '}';
    }

    /**
     * Never returns null: on success the result is a new instance, otherwise it is the receiver
     * itself.
     */
    @NonNull
    @Override
    public StatisticsBean clone() {
        try {
            // Object.clone copies each field value into a new object of the same class without
            // running either constructor.
            return (StatisticsBean) super.clone();
        } catch (Exception e) {
            LogUtil.logIfEnabled("Stat", "clone: ------ error ");
            e.printStackTrace();
            // In this branch the caller gets the same instance back, so setters called on the
            // result also change the original.
            return this;
        }
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public Integer getAppRawVersion() {
        return appRawVersion;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrCount() {
        return currCount;
    }

    public Integer getDpi() {
        return dpi;
    }

    public String getEntrance() {
        return entrance;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Returns the boxed Long, which is null only after setEventDuration(null), since the field
     * starts at 0L.
     */
    public Long getEventDuration() {
        return eventDuration;
    }

    public long getFirstDate() {
        return firstDate;
    }

    /**
     * Returns the Boolean stored in isFirstInstall, which is true on a fresh instance.
     */
    public Boolean getFirstInstall() {
        return isFirstInstall;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public int getInstallDaysNature() {
        return installDaysNature;
    }

    public String getLang() {
        return lang;
    }

    public String getLocation() {
        return location;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetType() {
        return netType;
    }

    public Integer getOperationType() {
        return operationType;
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

    public String getPlan() {
        return plan;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark2() {
        return remark2;
    }

    /**
     * Primitive double, so the result is 0.0 both when revenue was never set and when it was set
     * to zero.
     */
    public double getRevenue() {
        return revenue;
    }

    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public String getGaldeliaAnalyticsId() {
        return galdeliaAnalyticsId;
    }

    public String getTransCount() {
        return transCount;
    }

    public Boolean getUpgradeUser() {
        return isUpgradeUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     * Accepts null, which replaces the -1 default; the same holds for each boxed setter, such as
     * setAppVersion, setDpi and setInstallDays.
     */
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

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Passing null here makes getEventDuration return null and makes toString print
     * eventDuration=null.
     */
    public void setEventDuration(Long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name isFirstInstall.
     */
    public void setFirstInstall(Boolean firstInstall) {
        isFirstInstall = firstInstall;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setInstallDaysNature(int installDaysNature) {
        this.installDaysNature = installDaysNature;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    /**
     * Only toString and field-based serialization such as Gson see this value; getOs keeps
     * returning 1.
     */
    public void setOs(Integer os) {
        this.os = os;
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

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setGaldeliaAnalyticsId(String galdeliaAnalyticsId) {
        this.galdeliaAnalyticsId = galdeliaAnalyticsId;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

    public void setUpgradeUser(Boolean upgradeUser) {
        isUpgradeUser = upgradeUser;
    }

    /**
     * userId is a primitive, so unlike the boxed setters this one cannot clear the value to null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
