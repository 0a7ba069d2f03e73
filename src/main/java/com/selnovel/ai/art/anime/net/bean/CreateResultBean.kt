/*
 * A parcelable result of a creation request, mapped from JSON by Gson: its id, a numeric process
 * status and a mutable image URL.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateResultBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("process_status")
    val processStatus: Int,
    @SerializedName("image_url")
    var imgUrl: String
) : Parcelable
