/*
 * FilterBean holds one filter entry that Gson reads from JSON, with a CDN URL and a plain URL for
 * each image, plus local banner fields set outside the constructor. A hand-written Parceler stores
 * these fields in a fixed order and reads them back. The checks for the carousel URL type are
 * computed lazily and cached in private nullable fields, which are not parceled.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FilterBean(
    @SerializedName("id")
    val filterId: Int,
    @SerializedName("style_id")
    val styleId: Int,
    @SerializedName("filter_name")
    val name: String? = null,

    @SerializedName("filter_banner_cdn")
    val thumbnailCdnUrl: String? = null,
    @SerializedName("filter_banner")
    val thumbnailUrl: String? = null,

    @SerializedName("title_img_cdn")
    val titleImgCdnUrl: String? = null,
    @SerializedName("title_img")
    val titleImgUrl: String? = null,

    @SerializedName("underlay_img_cdn")
    val underlayImgCdnUrl: String? = null,
    @SerializedName("underlay_img")
    val underlayImgUrl: String? = null,

    @SerializedName("rendering_img_cdn")
    val renderingImgCdnUrl: String? = null,
    @SerializedName("rendering_img")
    val renderingImgUrl: String? = null,

    @SerializedName("condition")
    val condition: Int = 0,

    @SerializedName("carousel_img_cdn")
    val carouselCdnUrl: String? = null,
    @SerializedName("carousel_img_url")
    val carouselUrl: String? = null,

    @SerializedName("tab_code")
    val tabCode: Int = 0
) : Parcelable {

    /**
     * This caches isImageCarouselUrl, and null means it has not been computed yet. It is not
     * written to the parcel, so an unparceled copy computes it again.
     */
    private var _isImageCarouselUrl: Boolean? = null

    private var _isVideoCarouselUrl: Boolean? = null

    /**
     * On the first call this checks the CDN carousel URL and then the plain one, and stores the
     * answer. Later calls return the stored value. Both URLs are vals, so the cached answer cannot
     * go stale.
     */
    fun isImageCarouselUrl() = _isImageCarouselUrl.let {
        return@let if (it == null) {
            _isImageCarouselUrl = carouselCdnUrl.isImageUrl() || carouselUrl.isImageUrl()
            _isImageCarouselUrl
        } else {
            it
        }
    } ?: false

    /**
     * This is the video version of isImageCarouselUrl, with the same compute-once caching. The two
     * checks are computed separately, so nothing here stops both from being true.
     */
    fun isVideoCarouselUrl() = _isVideoCarouselUrl.let {
        return@let if (it == null) {
            _isVideoCarouselUrl = carouselCdnUrl.isVideoUrl() || carouselUrl.isVideoUrl()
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
    @SerializedName("local_value_banner_type")
    var bannerType = -1

    /**
     * banner ID，默认值 -1
     */
    @SerializedName("banner_id")
    var bannerId = -1

    /**
     * This returns the constant 1 for every instance, whatever its fields hold.
     */
    fun getType() = 1

    /**
     * The generated Parcelable code covers only primary-constructor properties. This Parceler
     * replaces it, so isBanner, bannerType and bannerId also survive parceling.
     */
    companion object : Parceler<FilterBean> {
        // for loading view
        fun buildLoadingBean() = FilterBean(-1000, -1000)

        /**
         * This writes the fifteen constructor fields in declaration order, then the three banner
         * fields. isBanner is written as an int, 1 or 0. Any change here must be made in create as
         * well.
         */
        override fun FilterBean.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(filterId)
            parcel.writeInt(styleId)
            parcel.writeString(name)
            parcel.writeString(thumbnailCdnUrl)
            parcel.writeString(thumbnailUrl)
            parcel.writeString(titleImgCdnUrl)
            parcel.writeString(titleImgUrl)
            parcel.writeString(underlayImgCdnUrl)
            parcel.writeString(underlayImgUrl)
            parcel.writeString(renderingImgCdnUrl)
            parcel.writeString(renderingImgUrl)
            parcel.writeInt(condition)
            parcel.writeString(carouselCdnUrl)
            parcel.writeString(carouselUrl)
            parcel.writeInt(tabCode)
            parcel.writeInt(if (isBanner) 1 else 0)
            parcel.writeInt(bannerType)
            parcel.writeInt(bannerId)
        }

        /**
         * This reads the values in exactly the order write emitted them. One mismatch would shift
         * every later read onto the wrong field.
         */
        override fun create(parcel: Parcel): FilterBean = FilterBean(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        ).apply {
            // The banner fields are restored after construction because they are not constructor
            // parameters. Any nonzero int counts as true.
            isBanner = parcel.readInt() != 0
            bannerType = parcel.readInt()
            bannerId = parcel.readInt()
        }
    }
}
