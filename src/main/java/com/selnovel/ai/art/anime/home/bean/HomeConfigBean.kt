package com.selnovel.ai.art.anime.home.bean

import com.google.gson.annotations.SerializedName

/**
 * One entry of the home tab config JSON.
 */
data class HomeConfigBean(
    @SerializedName("tab_code") val tabCode: Int
)
