/*
 * Carries the id, camera filter id and process status that Gson reads from JSON, and is Parcelable
 * so it can be passed between Android components.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterResultBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("camera_filter_id")
    val cameraFilterId: Int,
    @SerializedName("process_status")
    val processStatus: Int
) : Parcelable
