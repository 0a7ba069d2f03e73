package galdelia;

import ic.c_2;

/**
 * Plain holder with public fields and matching accessors. Nothing is validated, and every field
 * may be null. Each field carries its snake_case key in the c_2 annotation, so renaming a Java
 * field leaves the key unchanged.
 */
public class GaldeliaInstallDto {

    @c_2(value = "bundle_id")
    public String bundleId;

    @c_2(value = "ad_network")
    public String adNetwork;

    @c_2(value = "remote_campaign_id")
    public String remoteCampaignId;

    @c_2(value = "campaign_name")
    public String campaignName;

    @c_2(value = "creative_name")
    public String creativeName;

    @c_2(value = "site_id")
    public String siteId;

    @c_2(value = "advertising_id")
    public String advertisingId;

    @c_2(value = "md5_advertising_id")
    public String md5AdvertisingId;

    @c_2(value = "developer_device_id")
    public String developerDeviceId;

    @c_2(value = "country")
    public String country;

    @c_2(value = "galdelia_parameter_0")
    public String galdeliaParameter0;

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

    /**
     * The output includes the advertising id, its md5 form and the developer device id, so logging
     * this object writes those values out. Null fields print as the text null.
     */
    @Override
    public String toString() {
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
