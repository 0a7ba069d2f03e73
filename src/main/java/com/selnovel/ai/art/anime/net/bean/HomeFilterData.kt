/*
 * Holds one page of filter rows read by Gson, with the paging fields renamed from their JSON keys.
 * contentEquals tells whether two pages list the same rows and filters. It compares only ids and
 * style names, so a change in any other field goes unnoticed.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HomeFilterData(
    @SerializedName("number")
    val curPage: Int,
    @SerializedName("total_pages")
    val totalPages: Int,
    @SerializedName("total_elements")
    val totalElements: Int,
    @SerializedName("page_size")
    val elementCountPerPage: Int,
    @SerializedName("content")
    val content: List<HomeFilterRowData>?
) : Parcelable {

    // Rows match by id and style name, and their filters by filter id in the same order;
    // any null or empty list on either side counts as not equal.
    fun contentEquals(other: HomeFilterData?): Boolean {
        val otherContent = other?.content
        val selfContent = this.content
        // Because an empty side returns false, two pages that both have no rows never compare
        // equal.
        if (selfContent.isNullOrEmpty() || otherContent.isNullOrEmpty()) return false
        if (selfContent.size != otherContent.size) return false

        // Rows are compared by position, so the same rows in another order, such as ids [1,2]
        // against [2,1], return false at index 0.
        for (i in selfContent.indices) {
            val selfRowData = selfContent[i]
            val otherRowData = otherContent[i]

            if (selfRowData.id != otherRowData.id ||
                selfRowData.styleName != otherRowData.styleName
            ) return false

            val selfRowDataFilterList = selfRowData.filterList
            val otherRowDataFilterList = otherRowData.filterList
            if (selfRowDataFilterList.isNullOrEmpty()
                || otherRowDataFilterList.isNullOrEmpty()
            ) return false
            if (selfRowDataFilterList.size != otherRowDataFilterList.size) return false

            // The return inside forEachIndexed leaves contentEquals itself, so the whole
            // comparison stops at the first filter id that differs.
            selfRowDataFilterList.forEachIndexed { index, filterData ->
                val otherFilterData = otherRowDataFilterList[index]
                if (filterData.filterId != otherFilterData.filterId) return false
            }
        }

        return true
    }
}
