/*
 * Splits a statistics bean in two. toPayload copies the device, app and attribution fields into
 * one StatisticsPayload, and createCacheStat copies one event's own fields into a LitePal row.
 * Rows are read back with getCachedStats and removed with deleteCaches, so a single payload can be
 * paired with the cached events and those rows dropped afterwards.
 */
package statistics.upload

import com.daldevia.base.statistics.bean.StatisticsBean
import com.daldevia.base.statistics.cache.CacheStat
import org.litepal.LitePal

/**
 * LitePal cache of events that failed to upload, and the batch payload they are sent in.
 */
object StatisticsCacheManager {

    /** The shared device and attribution fields of the bean; the cached events go in log_detail_list. */
    fun toPayload(bean: StatisticsBean): StatisticsPayload {
        val payload = StatisticsPayload()
        payload.setPackageName(bean.getPackageName())
        payload.setAppVersion(bean.getAppVersion())
        payload.setAppRawVersion(bean.getAppRawVersion())
        payload.setAppVersionName(bean.getAppVersionName())
        payload.setMobileId(bean.getMobileId())
        payload.setAdGroup(bean.getAdGroup())
        payload.setAdSet(bean.getAdSet())
        payload.setOs(bean.getOs())
        payload.setOsVersion(bean.getOsVersion())
        payload.setPhoneModel(bean.getPhoneModel())
        payload.setScreenInch(bean.getScreenInch())
        payload.setScreenWH(bean.getScreenWH())
        payload.setDpi(bean.getDpi())
        payload.setCountry(bean.getCountry())
        payload.setLang(bean.getLang())
        payload.setFirstDate(bean.getFirstDate())
        payload.setAgentCode(bean.getAgentCode())
        payload.setMediaSource(bean.getMediaSource())
        payload.setAdCampaign(bean.getAdCampaign())
        payload.setAdCampaignId(bean.getAdCampaignId())
        payload.setAdCreativeId(bean.getAdCreativeId())
        payload.setAdSiteId(bean.getAdSiteId())
        // A bean with no first-install flag is reported as a first install; the upgrade flag is
        // passed through unchanged.
        payload.setIsFirstInstall(bean.getFirstInstall() ?: true)
        payload.setIsUpgradeUser(bean.getUpgradeUser())
        return payload
    }

    /** The per-event fields of the bean as a cache row; the caller saves it. */
    fun createCacheStat(bean: StatisticsBean): CacheStat {
        val stat = CacheStat()
        stat.setEvent(bean.getEvent())
        stat.setEntrance(bean.getEntrance())
        stat.setLocation(bean.getLocation())
        stat.setPlan(bean.getPlan())
        stat.setAdNetwork(bean.getAdNetwork())
        stat.setRevenue(bean.getRevenue())
        stat.setRemark(bean.getRemark())
        stat.setRemark2(bean.getRemark2())
        stat.setMsg(bean.getMsg())
        // A missing error code, operation type, event duration or install days is stored as 0, so
        // a row cannot tell a missing value from a real zero; the other fields are copied as the
        // bean holds them.
        stat.setErrorCode(bean.getErrorCode() ?: 0)
        stat.setOperationType(bean.getOperationType() ?: 0)
        stat.setEventDuration(bean.getEventDuration() ?: 0L)
        stat.setTransCount(bean.getTransCount())
        stat.setCurrCount(bean.getCurrCount())
        stat.setNetType(bean.getNetType())
        stat.setInstallDays(bean.getInstallDays() ?: 0)
        stat.setInstallDaysNature(bean.getInstallDaysNature())
        stat.setLogTime(bean.getLogTime())
        return stat
    }

    /**
     * Reads every cached row at once, with no limit or order clause.
     */
    fun getCachedStats(): List<CacheStat> = LitePal.findAll(CacheStat::class.java)

    @JvmStatic
    fun deleteCaches(caches: List<CacheStat>) {
        // Deletes one row per call; an empty list does nothing. Each entry should be a row LitePal
        // has saved, such as one returned by getCachedStats.
        for (cache in caches) {
            cache.delete()
        }
    }
}
