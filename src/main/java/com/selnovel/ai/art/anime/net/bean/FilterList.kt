/*
 * Holds one page of filter items that Gson reads from the page_size, number, total_pages,
 * total_elements and content keys, and can be passed in Bundles because it is Parcelable.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FilterList(
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("number")
    val number: Int,
    @SerializedName("total_pages")
    val totalPages: Int,
    @SerializedName("total_elements")
    val totalElements: Int,
    @SerializedName("content")
    val content: List<FilterBean>?
) : Parcelable
