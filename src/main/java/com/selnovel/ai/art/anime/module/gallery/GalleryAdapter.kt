/*
 * Shows gallery entries in a list whose row layout is chosen by each bean's holderType. Only image
 * rows are bound with data. Recent-album, text and camera rows are inflated but left as they are.
 * Click handling goes through the listener field: image rows report their position and bean, and
 * camera rows report a bare camera click. Item identity for list updates comes from
 * GalleryDiffCallback.
 */
package com.selnovel.ai.art.anime.module.gallery

import adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.binding.ItemGalleryBinding
import app.binding.ItemGalleryLatestBinding
import app.binding.ItemGalleryPermissionBinding
import app.binding.ItemGalleryRecentBinding
import app.util.ClickDebouncer

class GalleryAdapter : BaseListAdapter<GalleryBean>(GalleryDiffCallback()) {

    /**
     * Built once on first use and shared by every image row. It center-crops first and then rounds
     * the corners with the gallery_item_round_corner dimension.
     */
    val requestOptions: RequestOptions by lazy {
        RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.gallery_item_round_corner)))) }

    var listener: GalleryListener? = null

    interface GalleryListener {
        fun onItemClick(position: Int, item: GalleryBean)

        fun onCameraClick()
    }

    /**
     * The value returned here is what onCreateViewHolder receives as viewType.
     */
    override fun getItemViewType(position: Int, list: List<GalleryBean>): Int {
        return list[position].holderType
    }

    /**
     * Null beans and all non-image holders are left untouched.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, bean: GalleryBean?) {
        bean?.run {
            when (holder) {
                is RecentAlbumViewHolder -> {
                }

                is TextItemViewHolder -> {
                }

                is ImageItemViewHolder -> {
                    holder.bind(position, this, listener, requestOptions)
                }

                is GalleryCameraViewHolder -> {
                }
            }
        }
    }

    /**
     * 创建负责绘制具体内容的ViewHolder
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Mapping: 1 gives a recent-album row, 2 a text row and 3 an image row. Any other
        // holderType, for example 0 or 4, falls through to the camera row.
        return when (viewType) {
            1 -> RecentAlbumViewHolder(ItemGalleryRecentBinding.inflate(inflater, parent, false))
            2 -> TextItemViewHolder(ItemGalleryLatestBinding.inflate(inflater, parent, false))
            3 -> ImageItemViewHolder(ItemGalleryBinding.inflate(inflater, parent, false))
            else -> GalleryCameraViewHolder(ItemGalleryPermissionBinding.inflate(inflater, parent, false)).apply {
                // Attached once at creation. It reads listener at click time, so setting the
                // listener later still takes effect.
                ClickDebouncer.setDebouncedClickListener(binding.root) { listener?.onCameraClick() }
            }
        }
    }

    class RecentAlbumViewHolder(val binding: ItemGalleryRecentBinding) : RecyclerView.ViewHolder(binding.root)

    class TextItemViewHolder(val binding: ItemGalleryLatestBinding) : RecyclerView.ViewHolder(binding.root)

    class ImageItemViewHolder(val binding: ItemGalleryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            position: Int,
            item: GalleryBean,
            listener: GalleryListener?,
            requestOptions: RequestOptions
        ) {
            // 根据 type 设置对应的图标和背景
            val (iconRes, bgRes) = when (item.type) {
                "camera" -> R.drawable.fun_main_ic_camera to R.drawable.shape_gallery_item_bg
                "album" -> R.drawable.fun_main_ic_album to R.drawable.shape_gallery_item_bg
                else -> null to null
            }
            // Type "camera" or "album" shows the right icon with the item background and hides the
            // left image. Every other type shows the left image with no background.
            if (iconRes != null && bgRes != null) {
                binding.rightImage.visibility = android.view.View.VISIBLE
                binding.frameContent.setBackgroundResource(bgRes)
                binding.rightImage.setImageResource(iconRes)
                binding.leftImage.visibility = android.view.View.GONE
            } else {
                binding.rightImage.visibility = android.view.View.GONE
                binding.frameContent.background = null
                binding.leftImage.visibility = android.view.View.VISIBLE
            }

            if (item.type == "demo1" || item.type == "demo2") {
                binding.titleView.visibility = android.view.View.VISIBLE
                binding.titleView.text = binding.leftImage.context.getString(R.string.gallery_demo)
            } else {
                // INVISIBLE rather than GONE, so the title keeps its space and rows with and
                // without a title line up.
                binding.titleView.visibility = android.view.View.INVISIBLE
                binding.titleView.text = ""
            }

            // 根据不同类型加载图片
            when (item.type) {
                "demo1", "demo2", "photo" -> {
                    // A null picUri clears the image; the click listener below is still set.
                    val picUri = item.picUri
                    // Clearing through Glide cancels any load still pending for this recycled
                    // view, so an earlier item's image cannot land here later.
                    if (picUri == null) {
                        Glide.with(binding.leftImage).clear(binding.leftImage)
                        binding.leftImage.setImageDrawable(null)
                    } else {
                        Glide.with(binding.leftImage)
                            .load(picUri)
                            .apply(requestOptions)
                            .into(binding.leftImage)
                    }
                }

                else -> {
                    // "camera" and "album" rows, and unknown types, get no picture in the left
                    // image.
                    binding.leftImage.setImageDrawable(null)
                }
            }

            // 设置点击配置
            ClickDebouncer.setDebouncedClickListener(itemView) {
                // The position is the one captured when this row was bound, not looked up again at
                // click time.
                listener?.onItemClick(position, item)
            }

        }

    }

    class GalleryCameraViewHolder(val binding: ItemGalleryPermissionBinding) : RecyclerView.ViewHolder(binding.root)

}
