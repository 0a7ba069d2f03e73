/*
 * Gson-mapped, parcelable size option: an id, pixel width and height, and the width and height
 * ratio terms kept as separate integers.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PixelBean(
    @SerializedName("id")
    val id: Int,

    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int,

    @SerializedName("width_ratio")
    val width_ratio: Int,

    @SerializedName("height_ratio")
    val height_ratio: Int,
) : Parcelable
