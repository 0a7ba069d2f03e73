/*
 * Lets DiffUtil treat beans with equal path as the same entry, and as unchanged only when the
 * whole bean compares equal.
 */
package com.selnovel.ai.art.anime.module.gallery

import androidx.recyclerview.widget.DiffUtil
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean

class GalleryDiffCallback : DiffUtil.ItemCallback<GalleryBean>() {
    override fun areItemsTheSame(oldItem: GalleryBean, newItem: GalleryBean): Boolean {
        // Two beans with equal paths count as one entry even if other fields differ. That
        // difference then shows up as a content change.
        return oldItem.path == newItem.path
    }

    override fun areContentsTheSame(oldItem: GalleryBean, newItem: GalleryBean): Boolean {
        return oldItem == newItem
    }

}
