/*
 * Sends home-page style analytics through StatisticsTracker, with no state kept between calls.
 * Most click handlers send a surface-specific event first. Next comes a generic "click_style"
 * event, plus a stylehome or facehome event when tabCode is 1001 or 1002. Last comes
 * "click_style_to_create", tagged with an entrance string naming where the tap happened.
 * sendBannerEvent and sendFilterEvent fill the six trackFull slots in one fixed order: event,
 * entrance, tab name, plan, filter id, style id.
 */
package app.analytics

import app.stat.StatisticsTracker
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterBean

object StyleEventTracker {

    fun trackBannerClick(data: BannerBean, trackStyle: Boolean) {
        // Passing null here, when the banner has no filter id, keeps the default from sending the
        // text "null" that toString gives on a null value.
        sendBannerEvent(
            "click_banner_style",
            data,
            filterId = if (data.filterId != null) bannerFilterId(data) else null
        )
        // With trackStyle false, only the banner event goes out: no style click and no create
        // event.
        if (trackStyle) {
            trackStyleClick(data)
            trackBannerCreate(data, "homepage_banner")
        }
    }

    fun trackCategoryClick(data: FilterBean) {
        sendFilterEvent("click_category_style", data)
        trackFilterStyleClick(data)
        trackFilterCreate(data, "homepage_category")
    }

    private fun trackBannerCreate(bean: BannerBean, entrance: String?) {
        sendBannerEvent("click_style_to_create", bean, entrance)
    }

    fun trackFilterCreate(filterBean: FilterBean, source: String) {
        sendFilterEvent("click_style_to_create", filterBean, source)
    }

    /**
     * The end of a create started by trackFilterCreate: the step or error type goes in location,
     * cost, cache use and zip id in plan; filter and style ids as in every filter event.
     */
    fun trackFilterCreateEnd(
        filterBean: FilterBean?,
        source: String?,
        success: Boolean,
        costMs: Long,
        errorType: String?,
        fromCache: Boolean,
        zipId: Any?
    ) {
        // The plan slot packs three values into one string; for example costMs 1200, fromCache
        // true and zipId 7 give "1200ms|cache=true|zip=7".
        StatisticsTracker.trackFull(
            if (success) "click_style_to_create_succ" else "click_style_to_create_fail",
            source,
            errorType,
            "${costMs}ms|cache=$fromCache|zip=$zipId",
            filterBean?.let { filterFilterId(it) },
            filterBean?.let { filterStyleId(it) }
        )
    }

    /**
     * A filter event with the tab, filter and style ids taken from bean; entrance and plan carry
     * the caller's extra values, and extras replaces the style id (null drops it).
     */
    fun trackFilterEventDefaults(
        event: String,
        bean: FilterBean?,
        entrance: String? = null,
        plan: String? = null,
        extras: String? = bean?.let { filterStyleId(it) }
    ) {
        // The tab slot is null when bean is null or its tabCode is neither 1001 nor 1002.
        StatisticsTracker.trackFull(
            event,
            entrance,
            bean?.let { filterTabName(it) },
            plan,
            bean?.let { filterFilterId(it) },
            extras
        )
    }

    private fun trackStyleClick(bean: BannerBean) {
        sendBannerEvent("click_style", bean)
        // Banners on any other tab get only the generic "click_style" event.
        if (bean.tabCode == 1001) {
            StatisticsTracker.trackWithRemarks(
                "click_stylehome_style",
                null,
                bean.filterId.toString(),
                bean.styleId.toString()
            )
        } else if (bean.tabCode == 1002) {
            StatisticsTracker.trackWithRemarks(
                "click_facehome_style",
                null,
                bean.filterId.toString(),
                bean.styleId.toString()
            )
        }
    }

    /**
     * Same branching as trackStyleClick, applied to FilterBean; changes to the tab codes must be
     * made in both.
     */
    private fun trackFilterStyleClick(bean: FilterBean) {
        sendFilterEvent("click_style", bean)
        if (bean.tabCode == 1001) {
            StatisticsTracker.trackWithRemarks(
                "click_stylehome_style",
                null,
                bean.filterId.toString(),
                bean.styleId.toString()
            )
        } else if (bean.tabCode == 1002) {
            StatisticsTracker.trackWithRemarks(
                "click_facehome_style",
                null,
                bean.filterId.toString(),
                bean.styleId.toString()
            )
        }
    }

    fun trackMoreClick(tabCode: Int, styleId: String) {
        // The tab name comes straight from tabCode, and the filter id slot stays empty.
        StatisticsTracker.trackFull(
            "click_more",
            null,
            styleNameForTab(tabCode),
            null,
            null,
            styleId
        )
    }

    fun trackMoreExpandClick(data: FilterBean, inBanner: Boolean) {
        sendFilterEvent("click_more_expand_style", data)
        trackFilterStyleClick(data)
        // The entrance string is what separates a category list shown inside a banner from the
        // plain category list.
        if (inBanner) {
            trackFilterCreate(data, "in_banner_category")
        } else {
            trackFilterCreate(data, "in_category")
        }
    }

    fun trackWaterfallClick(data: FilterBean) {
        sendFilterEvent("click_waterfall_style", data)
        trackFilterStyleClick(data)
        trackFilterCreate(data, "homepage_waterfall")
    }

    private fun bannerTabName(bean: BannerBean): String? = styleNameForTab(bean.tabCode)

    private fun filterTabName(bean: FilterBean): String? = styleNameForTab(bean.tabCode)

    /**
     * If filterId is null this yields the text "null", which is why trackBannerClick checks it
     * first.
     */
    private fun bannerFilterId(bean: BannerBean): String = bean.filterId.toString()

    private fun filterFilterId(bean: FilterBean): String = bean.filterId.toString()

    private fun bannerStyleId(bean: BannerBean): String = bean.styleId.toString()

    private fun filterStyleId(bean: FilterBean): String = bean.styleId.toString()

    /**
     * Maps 1001 to "style" and 1002 to "face". Any other code gives null, leaving the tab slot
     * empty.
     */
    fun styleNameForTab(tabCode: Int): String? = when (tabCode) {
        1001 -> "style"
        1002 -> "face"
        else -> null
    }

    fun sendBannerEvent(
        event: String,
        bean: BannerBean?,
        entrance: String? = null,
        filterId: String? = bean?.let { bannerFilterId(it) }
    ) {
        // The plan slot is always null for banner events; the filter id default can be overridden
        // by the caller.
        StatisticsTracker.trackFull(
            event,
            entrance,
            bean?.let { bannerTabName(it) },
            null,
            filterId,
            bean?.let { bannerStyleId(it) }
        )
    }

    fun sendFilterEvent(
        event: String,
        bean: FilterBean?,
        entrance: String? = null,
        tabName: String? = bean?.let { filterTabName(it) },
        filterId: String? = bean?.let { filterFilterId(it) }
    ) {
        // Callers may override both the tab name and the filter id; the style id always comes from
        // bean, and the plan slot is always null.
        StatisticsTracker.trackFull(
            event,
            entrance,
            tabName,
            null,
            filterId,
            bean?.let { filterStyleId(it) }
        )
    }
}
