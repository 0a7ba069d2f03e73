package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import androidx.annotation.Keep

import ic.c_2

import lk.d_2

@Keep
@d_2
data class FilterBean(
    @c_2("id")
    val filterId: Int,
    @c_2("style_id")
    val styleId: Int,
    @c_2("filter_name")
    val name: String? = null,

    @c_2("filter_banner_cdn")
    val thumbnailCdnUrl: String? = null,
    @c_2("filter_banner")
    val thumbnailUrl: String? = null,

    @c_2("title_img_cdn")
    val titleImgCdnUrl: String? = null,
    @c_2("title_img")
    val titleImgUrl: String? = null,

    @c_2("underlay_img_cdn")
    val underlayImgCdnUrl: String? = null,
    @c_2("underlay_img")
    val underlayImgUrl: String? = null,

    @c_2("rendering_img_cdn")
    val renderingImgCdnUrl: String? = null,
    @c_2("rendering_img")
    val renderingImgUrl: String? = null,

    @c_2("condition")
    val condition: Int = 0,

    @c_2("carousel_img_cdn")
    val carouselCdnUrl: String? = null,
    @c_2("carousel_img_url")
    val carouselUrl: String? = null,

    @c_2("tab_code")
    val tabCode: Int = 0
) : Parcelable {

    /**
     * Null means not yet computed. Fields declared in the body are left out of equals, hashCode
     * and copy, so a copy starts uncomputed.
     */
    private var _isImageCarouselUrl: Boolean? = null

    private var _isVideoCarouselUrl: Boolean? = null

    /**
     * Computed on the first call and then cached. It is true when either the CDN or the plain
     * carousel URL qualifies.
     */
    fun isImageCarouselUrl() = _isImageCarouselUrl.let {
        return@let if (it == null) {
            _isImageCarouselUrl = isImageUrl(carouselCdnUrl) || isImageUrl(carouselUrl)
            _isImageCarouselUrl
        } else {
            it
        }
    } ?: false

    /**
     * Uses the same once-only caching as isImageCarouselUrl, with its own flag.
     */
    fun isVideoCarouselUrl() = _isVideoCarouselUrl.let {
        return@let if (it == null) {
            _isVideoCarouselUrl = isVideoUrl(carouselCdnUrl) || isVideoUrl(carouselUrl)
            _isVideoCarouselUrl
        } else {
            it
        }
    } ?: false

    /**
     * 该filter是否是banner数据
     */
    var isBanner = false

    /**
     * banner type，默认值 -1
     */
    @c_2("local_value_banner_type")
    var bannerType = -1

    /**
     * banner ID，默认值 -1
     */
    @c_2("banner_id")
    var bannerId = -1

    fun getType() = 1

    /**
     * Both ids are -1000 and every other field keeps its default, which marks the placeholder.
     */
    companion object {
        // for loading view
        fun buildLoadingBean() = FilterBean(-1000, -1000)
    }
}
