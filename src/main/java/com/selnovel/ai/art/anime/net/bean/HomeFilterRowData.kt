/*
 * One style row parsed by Gson and parcelable: style name, two icon URLs, background colour and
 * its FilterBean list, all nullable except id.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keeps this class from removal or renaming by code shrinking.
 */
@Keep
@Parcelize
data class HomeFilterRowData(
    @SerializedName("id")
    val id: Int,

    @SerializedName("style_name")
    val styleName: String?,

    @SerializedName("style_icon_cdn")
    val styleIconCdnUrl: String?,

    @SerializedName("style_icon")
    val styleIconUrl: String?,

    @SerializedName("background_color")
    val backgroundColor: String?,

    @SerializedName("filter_list")
    val filterList: List<FilterBean>?,
) : Parcelable
