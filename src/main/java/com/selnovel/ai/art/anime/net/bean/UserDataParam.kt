package com.selnovel.ai.art.anime.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the user data request; carries the time zone.
 */
@Keep
data class UserDataParam(
    @SerializedName("time_zone")
    val zone: String,
)
