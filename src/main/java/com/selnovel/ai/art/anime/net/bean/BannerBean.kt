/*
 * Holds one banner entry that Gson fills from the JSON keys named in SerializedName, and that
 * crosses Android component boundaries as a Parcelable. writeToParcel and CREATOR form a matched
 * pair: they must read and write the same fields in the same order. Equality comes in two
 * strengths: contentEquals matches on filterId alone, while equals and hashCode cover every field.
 * toFilterBean turns a banner into a FilterBean tagged as coming from a banner. The type field
 * selects the layout through isTopBanner and isWaterFlowBanner.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * type=-1000时，为占位数据
 */
@Keep
data class BannerBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("style_id")
    val styleId: Int?,
    @SerializedName("filter_model_id")
    val filterId: Int?,
    @SerializedName("filter_name")
    val name: String? = null,
    @SerializedName("carousel_img_cdn")
    val carouselCdnUrl: String? = null,
    @SerializedName("carousel_img_url")
    val carouselUrl: String? = null,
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
    @SerializedName("tab_code")
    val tabCode: Int = 0,
) : Parcelable {

    /**
     * Looser than equals: only filterId is compared, so two banners whose ids, images or types
     * differ still match when filterId is the same. Two banners that both have a null filterId
     * also match. A null argument always gives false.
     */
    fun contentEquals(otherBean: BannerBean?): Boolean {
        if (otherBean == null) {
            return false
        }
        return otherBean.filterId == this.filterId
    }

    /**
     * Copies the display fields into a FilterBean. A missing filterId becomes 0 and a missing
     * styleId becomes -1. The banner's type goes to bannerType.
     */
    fun toFilterBean(): FilterBean {
        val bean = FilterBean(
            filterId = this.filterId ?: 0,
            styleId = styleId ?: -1,
            name = name,
            thumbnailCdnUrl = thumbnailCdnUrl,
            thumbnailUrl = thumbnailUrl,
            titleImgCdnUrl = titleImgCdnUrl,
            titleImgUrl = titleImgUrl,
            underlayImgCdnUrl = underlayImgCdnUrl,
            underlayImgUrl = underlayImgUrl,
            renderingImgCdnUrl = renderingImgCdnUrl,
            renderingImgUrl = renderingImgUrl,
            condition = condition,
            carouselCdnUrl = carouselCdnUrl,
            carouselUrl = carouselUrl,
            tabCode = tabCode
        )
        // These three values are assigned after construction rather than passed to the
        // constructor, so the FilterBean built above carries default values for them until these
        // lines run.
        bean.isBanner = true
        bean.bannerType = this.type
        bean.bannerId = id
        return bean
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable lookup expects
         * to find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerBean> {
            override fun createFromParcel(parcel: Parcel): BannerBean {
                // Named arguments run in the order written, so the reads follow writeToParcel
                // exactly. For each nullable Int, a flag is read first, and the value is read only
                // when the flag is non-zero. With styleId = 5 the stream holds 1 then 5; with null
                // it holds only 0.
                val bannerBean = BannerBean(
                    id = parcel.readInt(),
                    type = parcel.readInt(),
                    styleId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    filterId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    name = parcel.readString(),
                    carouselCdnUrl = parcel.readString(),
                    carouselUrl = parcel.readString(),
                    thumbnailCdnUrl = parcel.readString(),
                    thumbnailUrl = parcel.readString(),
                    titleImgCdnUrl = parcel.readString(),
                    titleImgUrl = parcel.readString(),
                    underlayImgCdnUrl = parcel.readString(),
                    underlayImgUrl = parcel.readString(),
                    renderingImgCdnUrl = parcel.readString(),
                    renderingImgUrl = parcel.readString(),
                    condition = parcel.readInt(),
                    tabCode = parcel.readInt(),
                )
                return bannerBean
            }

            override fun newArray(size: Int): Array<BannerBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Positional arguments map to id 0, type -1000, styleId 1 and filterId -1, then the eleven
         * string fields and condition 0, while tabCode keeps its default. Because filterId is -1,
         * contentEquals treats any two loading beans as the same. Type -1000 fails both
         * isTopBanner and isWaterFlowBanner.
         */
        fun buildLoadingBean(): BannerBean {
            return BannerBean(
                0,
                -1000,
                1,
                -1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field, matching what the generated data-class equals would do. Any field
     * added to the class must be added here, in hashCode, in toString and in both parcel methods.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerBean) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (styleId != other.styleId) return false
        if (filterId != other.filterId) return false
        if (name != other.name) return false
        if (carouselCdnUrl != other.carouselCdnUrl) return false
        if (carouselUrl != other.carouselUrl) return false
        if (thumbnailCdnUrl != other.thumbnailCdnUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (titleImgCdnUrl != other.titleImgCdnUrl) return false
        if (titleImgUrl != other.titleImgUrl) return false
        if (underlayImgCdnUrl != other.underlayImgCdnUrl) return false
        if (underlayImgUrl != other.underlayImgUrl) return false
        if (renderingImgCdnUrl != other.renderingImgCdnUrl) return false
        if (renderingImgUrl != other.renderingImgUrl) return false
        if (condition != other.condition) return false
        if (tabCode != other.tabCode) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field, with a null field
     * adding 0. It covers the same fields as equals, so equal beans always hash alike. Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + type
        result = 31 * result + (styleId?.hashCode() ?: 0)
        result = 31 * result + (filterId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (carouselCdnUrl?.hashCode() ?: 0)
        result = 31 * result + (carouselUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailCdnUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (titleImgCdnUrl?.hashCode() ?: 0)
        result = 31 * result + (titleImgUrl?.hashCode() ?: 0)
        result = 31 * result + (underlayImgCdnUrl?.hashCode() ?: 0)
        result = 31 * result + (underlayImgUrl?.hashCode() ?: 0)
        result = 31 * result + (renderingImgCdnUrl?.hashCode() ?: 0)
        result = 31 * result + (renderingImgUrl?.hashCode() ?: 0)
        result = 31 * result + condition
        result = 31 * result + tabCode
        return result
    }

    /**
     * A type of 2 or 0 counts as top; 1 is handled by isWaterFlowBanner. Any other value, such as
     * the -1000 placeholder, matches neither.
     */
    fun isTopBanner(): Boolean {
        return type == 2 || type == 0
    }

    fun isWaterFlowBanner(): Boolean {
        return type == 1
    }

    override fun toString(): String {
        return "BannerBean(id=$id, type=$type, styleId=$styleId, filterId=$filterId, name=$name, carouselCdnUrl=$carouselCdnUrl, carouselUrl=$carouselUrl, thumbnailCdnUrl=$thumbnailCdnUrl, thumbnailUrl=$thumbnailUrl, titleImgCdnUrl=$titleImgCdnUrl, titleImgUrl=$titleImgUrl, underlayImgCdnUrl=$underlayImgCdnUrl, underlayImgUrl=$underlayImgUrl, renderingImgCdnUrl=$renderingImgCdnUrl, renderingImgUrl=$renderingImgUrl, condition=$condition, tabCode=$tabCode)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(type)
        // A nullable Int has no direct parcel form, so a 0/1 presence flag comes first, and the
        // value follows only when the flag is 1. createFromParcel relies on this layout.
        if (styleId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(styleId)
        }

        if (filterId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(filterId)
        }

        // writeString can carry null, so the nullable strings need no flag. Their order must stay
        // exactly as in createFromParcel.
        out.writeString(name)
        out.writeString(carouselCdnUrl)
        out.writeString(carouselUrl)
        out.writeString(thumbnailCdnUrl)
        out.writeString(thumbnailUrl)
        out.writeString(titleImgCdnUrl)
        out.writeString(titleImgUrl)
        out.writeString(underlayImgCdnUrl)
        out.writeString(underlayImgUrl)
        out.writeString(renderingImgCdnUrl)
        out.writeString(renderingImgUrl)
        out.writeInt(condition)
        out.writeInt(tabCode)
    }

}
