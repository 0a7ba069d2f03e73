/*
 * Gson-named, parcelable request of filter ids, target width and height, an aspect ratio string
 * and an image URL; only imgUrl can be reassigned.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFilterRequestBean(
    @SerializedName("filter_ids")
    val filterIds: Array<Int>,

    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int,

    @SerializedName("img_url")
    var imgUrl: String,

    @SerializedName("aspect_ratio")
    val aspectRatio: String,
) : Parcelable
