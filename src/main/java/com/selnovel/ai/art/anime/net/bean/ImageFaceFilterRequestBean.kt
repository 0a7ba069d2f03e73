/*
 * Gson-named, parcelable pair of one filter id and an image URL, where only imgUrl can be
 * reassigned after construction.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFaceFilterRequestBean(
    @SerializedName("filter_id")
    val filterId: Int,

    @SerializedName("img_url")
    var imgUrl: String,
) : Parcelable
