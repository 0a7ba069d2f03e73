/*
 * Shows FilterBean effect tiles in a RecyclerView, and mode picks a poster, an empty view or a
 * bound filter preview for each tile. Tile size is fixed when a holder is created, from
 * itemHeight, so itemHeight must be set before holders are made. Clicks go to the base adapter's
 * item click listener when one is set, and otherwise to the ItemClickListener field.
 */
package com.selnovel.ai.art.anime.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.chad.library.adapter4.BaseQuickAdapter
import app.binding.ItemHomeEffectBinding
import app.util2.LogUtil

class HomeEffectAdapter(
    val mode: Int = 1
) : BaseQuickAdapter<FilterBean, HomeEffectAdapter.ItemViewHolder>() {

    var selectedIndex = -1
    var listener: ItemClickListener? = null
    /**
     * At -1, or any other value that is not positive, holders keep the sizes from the layout.
     */
    var itemHeight: Int = -1

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val binding = ItemHomeEffectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.effectImage.entrance = "HomeEffectAdapter"
        val layoutParams = binding.effectImage.layoutParams
        // Scale the item to the 119:151 width-to-height ratio
        if (itemHeight > 0 && layoutParams.height != itemHeight) {
            // Example: itemHeight 302 gives a width of 302 / 151 × 119 = 238.
            layoutParams.width = (itemHeight / 151f * 119).toInt()
            layoutParams.height = itemHeight
            binding.effectImage.layoutParams = layoutParams
        }
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        data: FilterBean?
    ) {
        if (data == null) {
            return
        }
        // Each bind installs a new click handler in place of the previous one, so the reported
        // position and data are those of the latest bind.
        holder.binding.root.setOnClickListener {
            LogUtil.logTagged("HomeEffectAdapter", "onClick position = $position, data = $data")
            if (getOnItemClickListener() != null) {
                getOnItemClickListener()?.onClick(this, it, position)
            } else {
                listener?.onItemTap(position, data)
            }
        }
        when (mode) {
            -1 -> {
                holder.binding.effectImage.showPoster()
            }
            0 -> {
                holder.binding.effectImage.hideAllViews()
            }
            else -> {
                holder.binding.effectImage.bindFilter(data)
            }
        }
    }

    class ItemViewHolder(
        val binding: ItemHomeEffectBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds shouldInterceptClick to the tap callback; DefaultItemClickListener answers false for
     * every bean.
     */
    interface ItemClickListener : listener.ItemTapListener<FilterBean> {

        fun shouldInterceptClick(bean: FilterBean): Boolean
    }

    abstract class DefaultItemClickListener : ItemClickListener {

        override fun shouldInterceptClick(value: FilterBean): Boolean {
            return false
        }
    }
}
