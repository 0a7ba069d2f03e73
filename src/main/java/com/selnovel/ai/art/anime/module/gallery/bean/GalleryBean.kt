/*
 * Holds one gallery entry: a file path, URI strings, a date and type codes, with source and the
 * isChecked selection flag marked @Transient so Java serialization skips them. Instances sort
 * newest first through compareTo, while equality and hashing cover every field including
 * isChecked.
 */
package com.selnovel.ai.art.anime.module.gallery.bean

import android.net.Uri
import androidx.annotation.Keep
import com.selnovel.ai.art.anime.module.gallery.GalleryHolderType
import com.selnovel.ai.art.anime.util.runOrNull
import java.io.Serializable

@Keep
class GalleryBean : Comparable<GalleryBean>, Serializable {
    var path: String? = null
    var date: Long = 0
    var uri: String? = null
    var originalUri: String? = null
    var picType = 0
    var type: String = "photo"
    /**
     * New beans start as TYPE_FOOTER (3) until a caller sets another holder type.
     */
    var holderType = GalleryHolderType.TYPE_FOOTER

    @Transient
    var source: String? = null

    @Transient
    var isChecked = false

    constructor() {}

    /**
     * Copies every field except isChecked, so the copy starts unchecked and is not equal to a
     * checked original.
     */
    fun clone(): GalleryBean {
        return GalleryBean().apply {
            path = this@GalleryBean.path
            date = this@GalleryBean.date
            uri = this@GalleryBean.uri
            picType = this@GalleryBean.picType
            type = this@GalleryBean.type
            holderType = this@GalleryBean.holderType
            originalUri = this@GalleryBean.originalUri
            source = this@GalleryBean.source
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (path != (other as GalleryBean).path) return false
        if (date != other.date) return false
        if (uri != other.uri) return false
        if (picType != other.picType) return false
        if (type != (other.type)) return false
        if (holderType != other.holderType) return false
        if (isChecked != other.isChecked) return false
        if (originalUri != other.originalUri) return false
        return source == other.source
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver gives 0 for null, so a null path, uri,
        // originalUri or source does not throw here.
        var result = path.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + picType
        result = 31 * result + type.hashCode()
        result = 31 * result + holderType
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + originalUri.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    /**
     * Orders by date descending: a bean dated 200 compared with one dated 100 gives -1, so sorting
     * puts 200 first; equal dates give 0.
     */
    override fun compareTo(other: GalleryBean): Int {
        return when {
            date > other.date -> -1
            date < other.date -> 1
            else -> 0
        }
    }

    /**
     * Parsed again on each access rather than cached.
     */
    val originalPicUri: Uri? get() = runOrNull { Uri.parse(originalUri) }

    val picUri: Uri? get() = runOrNull { Uri.parse(uri) }

    val isDemo: Boolean get() = type == "demo1" || type == "demo2"


}
