/*
 * Holds a category's id, style name and filter count, filled by Gson from JSON. It is passed
 * between components as a Parcelable, and equals and hashCode cover all three fields.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param filterSize 滤镜个数
 */
data class CategoryBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("style_name")
    val styleName: String?,
    @SerializedName("filter_size")
    val filterSize: Int
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryBean> {
            // Reads an Int, a String, then an Int, mirroring writeToParcel. Kotlin evaluates
            // positional arguments left to right, which keeps the order intact.
            override fun createFromParcel(p: Parcel) = CategoryBean(p.readInt(), p.readString(), p.readInt())

            override fun newArray(size: Int) = arrayOfNulls<CategoryBean>(size)
        }

    }

    override fun describeContents() = 0

    /**
     * Overrides the data-class equals with the same field-by-field check. A null styleName equals
     * only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryBean) return false

        if (id != other.id) return false
        if (styleName != other.styleName) return false
        if (filterSize != other.filterSize) return false

        return true
    }

    /**
     * Same 31-based fold as equals' fields, with a null styleName adding 0, so equal categories
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (styleName?.hashCode() ?: 0)
        result = 31 * result + filterSize
        return result
    }

    override fun toString(): String {
        return "CategoryBean(id=$id, styleName=$styleName, filterSize=$filterSize)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(styleName)
        out.writeInt(filterSize)
    }

}
