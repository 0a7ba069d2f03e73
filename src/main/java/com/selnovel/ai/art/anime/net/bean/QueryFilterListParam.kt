package com.selnovel.ai.art.anime.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the filter list query: one page of the filters of one style.
 */
@Keep
data class QueryFilterListParam(
    @SerializedName("page")
    val page: Int,
    @SerializedName("style_id")
    val styleId: Int,
    @SerializedName("page_size")
    val pageSize: Int = 20,
)
