/*
 * Holds one statistics upload: app, device, locale and attribution fields plus the list of cached
 * entries. Each field maps to a snake_case JSON key through Gson's @SerializedName. The fields are
 * public and also exposed through plain setters and getters, so both paths change the same value.
 * Boxed fields (Integer, Double, Boolean) stay null until set, and Gson's default serializer
 * leaves null fields out of the JSON. Primitive fields always appear in the output.
 */
package statistics.upload;

import com.daldevia.base.statistics.cache.CacheStat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsPayload {

    @SerializedName("package_name")
    public String packageName;

    /**
     * appVersion and appRawVersion are separate keys. Both are boxed, so either one missing is
     * left out of the JSON rather than sent as 0.
     */
    @SerializedName("app_version")
    public Integer appVersion;

    @SerializedName("app_raw_version")
    public Integer appRawVersion;

    @SerializedName("app_version_name")
    public String appVersionName;

    @SerializedName("mobile_id")
    public String mobileId;

    @SerializedName("ad_group")
    public String adGroup;


    @SerializedName("ad_set")
    public String adSet;

    @SerializedName("ad_creative_video_id")
    public String adCreativeVideoId;

    /**
     * os is an Integer code, while the matching version is held separately as the osVersion
     * string.
     */
    @SerializedName("os")
    public Integer os;

    @SerializedName("os_version")
    public String osVersion;

    @SerializedName("phone_model")
    public String phoneModel;

    /**
     * A boxed Double, so a screen size that was never set produces no screen_inch key instead of
     * 0.0.
     */
    @SerializedName("screen_inch")
    public Double screenInch;

    /**
     * Serialized as screen_wh, while the Java accessors keep the capitalized ScreenWH spelling.
     */
    @SerializedName("screen_wh")
    public String screenWH;

    @SerializedName("dpi")
    public Integer dpi;

    @SerializedName("country")
    public String country;

    @SerializedName("lang")
    public String lang;

    /**
     * Stays null until setLogDetailList is called. The list is stored by reference, not copied.
     */
    @SerializedName("log_detail_list")
    public List<CacheStat> logDetailList;

    /**
     * A primitive long, so it starts at 0 and is always written, unlike the boxed fields.
     */
    @SerializedName("first_date")
    public long firstDate;

    @SerializedName("agent_code")
    public String agentCode;

    @SerializedName("user_tag")
    public String userTag;



    /**
     * This and the following attribution strings start as empty strings rather than null, so they
     * are serialized even if never set, unless a setter stores null.
     */
    @SerializedName("media_source")
    public String mediaSource = "";


    @SerializedName("ad_campaign")
    public String adCampaign = "";

    @SerializedName("ad_campaign_id")
    public String adCampaignId = "";


    @SerializedName("ad_creative_id")
    public String adCreativeId = "";

    @SerializedName("ad_site_id")
    public String adSiteId = "";

    /**
     * 是否是首次安装上报
     */
    @SerializedName("is_first_install")
    public boolean isFirstInstall = true;

    /**
     * A boxed Boolean that starts at false, unlike the primitive isFirstInstall that starts at
     * true. Passing null to setIsUpgradeUser removes the key from default Gson output.
     */
    @SerializedName("is_upgrade_user")
    public Boolean isUpgradeUser = false;

    /**
     * Returns the raw value, which is null until setUserTag is called.
     */
    public String getUserTag() {
        return userTag;
    }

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

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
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

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * Accepts any long value without checking it. Zero is the same as the field's untouched
     * default.
     */
    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setIsFirstInstall(boolean isFirstInstall) {
        this.isFirstInstall = isFirstInstall;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLogDetailList(List<CacheStat> logDetailList) {
        this.logDetailList = logDetailList;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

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

    /**
     * Accepts null, which puts the field back in its unset, omitted state.
     */
    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public void setIsUpgradeUser(Boolean isUpgradeUser) {
        this.isUpgradeUser = isUpgradeUser;
    }

    public String getAdCampaignId() {
        return this.adCampaignId;
    }

    public String getAdCreativeId() {
        return this.adCreativeId;
    }

    public String getAdCreativeVideoId() {
        return this.adCreativeVideoId;
    }

    public String getAdGroup() {
        return this.adGroup;
    }

    public String getAdSet() {
        return this.adSet;
    }

    public String getAdSiteId() {
        return this.adSiteId;
    }

    public String getAgentCode() {
        return this.agentCode;
    }

    public Integer getAppRawVersion() {
        return this.appRawVersion;
    }

    public Integer getAppVersion() {
        return this.appVersion;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public String getCountry() {
        return this.country;
    }

    public Integer getDpi() {
        return this.dpi;
    }

    public long getFirstDate() {
        return this.firstDate;
    }

    /**
     * Named getIsFirstInstall rather than isFirstInstall, so JavaBeans introspection reports the
     * property as isFirstInstall.
     */
    public boolean getIsFirstInstall() {
        return this.isFirstInstall;
    }

    public String getLang() {
        return this.lang;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this payload's
     * contents.
     */
    public List<CacheStat> getLogDetailList() {
        return this.logDetailList;
    }

    public String getMediaSource() {
        return this.mediaSource;
    }

    public String getMobileId() {
        return this.mobileId;
    }

    public Integer getOs() {
        return this.os;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public Double getScreenInch() {
        return this.screenInch;
    }

    public String getScreenWH() {
        return this.screenWH;
    }

    /**
     * Can return null after setIsUpgradeUser(null), so callers must check it before unboxing to a
     * primitive.
     */
    public Boolean getIsUpgradeUser() {
        return this.isUpgradeUser;
    }
}
