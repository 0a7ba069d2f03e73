/*
 * Carries one install attribution record as eleven String fields that Gson reads and writes under
 * the snake_case keys named in each annotation, with one getter and one setter per field and a
 * toString that prints all eleven.
 */
package galdelia;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with public fields and matching accessors. Nothing is validated, and every field
 * may be null. Each field carries its snake_case key in the SerializedName annotation, so renaming a Java
 * field leaves the key unchanged.
 */
public class GaldeliaInstallDto {

    /**
     * Gson matches incoming keys against these annotated names, so a payload that uses the
     * camelCase Java names instead, such as bundleId, would leave the field null.
     */
    @SerializedName(value = "bundle_id")
    public String bundleId;

    @SerializedName(value = "ad_network")
    public String adNetwork;

    @SerializedName(value = "remote_campaign_id")
    public String remoteCampaignId;

    @SerializedName(value = "campaign_name")
    public String campaignName;

    @SerializedName(value = "creative_name")
    public String creativeName;

    @SerializedName(value = "site_id")
    public String siteId;

    /**
     * advertisingId and md5AdvertisingId are stored independently; nothing here derives one from
     * the other or checks that they match.
     */
    @SerializedName(value = "advertising_id")
    public String advertisingId;

    @SerializedName(value = "md5_advertising_id")
    public String md5AdvertisingId;

    @SerializedName(value = "developer_device_id")
    public String developerDeviceId;

    @SerializedName(value = "country")
    public String country;

    /**
     * The fields are public as well as having accessors, so code can assign them directly and
     * bypass the setters; any check later added to a setter would not cover those writes.
     */
    @SerializedName(value = "galdelia_parameter_0")
    public String galdeliaParameter0;

    /**
     * Getters and setters only read or assign the field, with no copying, trimming or null
     * handling; for example setCountry(null) leaves country null and toString then shows
     * country='null'.
     */
    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCountry() {
        return country;
    }

    public String getCreativeName() {
        return creativeName;
    }

    public String getDeveloperDeviceId() {
        return developerDeviceId;
    }

    public String getMd5AdvertisingId() {
        return md5AdvertisingId;
    }

    public String getRemoteCampaignId() {
        return remoteCampaignId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getGaldeliaParameter0() {
        return galdeliaParameter0;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public void setDeveloperDeviceId(String developerDeviceId) {
        this.developerDeviceId = developerDeviceId;
    }

    public void setMd5AdvertisingId(String md5AdvertisingId) {
        this.md5AdvertisingId = md5AdvertisingId;
    }

    public void setRemoteCampaignId(String remoteCampaignId) {
        this.remoteCampaignId = remoteCampaignId;
    }

    @Override
    public String toString() {
        // Builds a label of GaldeliaInstallDTO, spelled with a capital TO unlike the class name,
        // then each field in declaration order wrapped in single quotes; a null field prints as
        // 'null', so it reads the same as the literal string null.
        return "GaldeliaInstallDTO{" +
                "bundleId='" + bundleId + '\'' +
                ", adNetwork='" + adNetwork + '\'' +
                ", remoteCampaignId='" + remoteCampaignId + '\'' +
                ", campaignName='" + campaignName + '\'' +
                ", creativeName='" + creativeName + '\'' +
                ", siteId='" + siteId + '\'' +
                ", advertisingId='" + advertisingId + '\'' +
                ", md5AdvertisingId='" + md5AdvertisingId + '\'' +
                ", developerDeviceId='" + developerDeviceId + '\'' +
                ", country='" + country + '\'' +
                ", galdeliaParameter0='" + galdeliaParameter0 + '\'' +
                '}';
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setGaldeliaParameter0(String galdeliaParameter0) {
        this.galdeliaParameter0 = galdeliaParameter0;
    }
}
