/*
 * Describes one filter style, with an id, an optional name and icon string, and a sort value, all
 * mapped from JSON by Gson and Parcelable for Bundles.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FilterStyle(
    @SerializedName("id")
    val id: Int,
    @SerializedName("style_name")
    val styleName: String?,
    @SerializedName("style_icon")
    val styleIcon: String?,
    @SerializedName("sort")
    val sort: Int
) : Parcelable
