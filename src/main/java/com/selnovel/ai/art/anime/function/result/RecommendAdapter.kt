/*
 * Lists recommendation items in a RecyclerView. Items without a filter bean render as loading
 * placeholders. mode picks how the effect view renders real items: -1 shows a poster, 0 hides
 * everything, and any other value binds the filter. A highlight frame marks selectedPosition, and
 * a separate badge marks beans the selection listener reports as selected. A tap goes to the
 * adapter's own item click listener when one is set, otherwise to selectionListener.
 */
package com.selnovel.ai.art.anime.function.result

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.ServerDataMgr
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.chad.library.adapter4.BaseQuickAdapter
import app.binding.ItemResultRecommendBinding
import listener.ItemClickListener
import app.util2.LogUtil

class RecommendAdapter(val mode: Int = 1) :
    BaseQuickAdapter<ServerDataMgr.RecommendItemData, RecommendAdapter.RecommendViewHolder>() {
    /**
     * Starts as NO_POSITION (-1), so nothing is framed. It changes only through updateSelection.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    interface RecommendSelectionListener : ItemClickListener<FilterBean> {
        fun isSelected(bean: FilterBean): Boolean
    }

    var selectionListener: RecommendSelectionListener? = null
    /**
     * Read only when holders are created, so it must be set before the list inflates; -1 keeps the
     * layout's own size.
     */
    var itemWidth = -1

    class RecommendViewHolder(val binding: ItemResultRecommendBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecommendViewHolder {
        val binding = ItemResultRecommendBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.ivEffect.entrance = "BottomRecommendAdapter"
        binding.root.setBackgroundResource(R.drawable.shape_recommend_item_bg)
        //设置宽高
        val effectImageParams = binding.ivEffect.layoutParams
        /**
         * The image is sized to a 108:137 width-to-height ratio; for example, itemWidth 274 gives
         * width 216 and height 274. The height check skips layouts that already match.
         */
        if (itemWidth > 0 && effectImageParams.height != itemWidth) {
            val width = (itemWidth / 137f * 108).toInt()
            effectImageParams.width = width
            effectImageParams.height = itemWidth
            binding.ivEffect.setLayoutParams(effectImageParams)
        }
        return RecommendViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecommendViewHolder,
        position: Int,
        item: ServerDataMgr.RecommendItemData?
    ) {
        val bean = item?.filterBean
        // Items without a bean are placeholders. They show loading, with the selection state and
        // the click handler a recycled holder kept cleared.
        if (bean == null) {//显示加载
            LogUtil.log(TAG, "showLoading")
            holder.binding.ivEffect.hideAllViews()
            holder.binding.viewFrame.isVisible = false
            holder.binding.ivSelected.isVisible = false
            holder.binding.root.setOnClickListener(null)
            return
        }
        // 选中态
        holder.binding.viewFrame.isVisible = selectedPosition == holder.bindingAdapterPosition
        // 已选标识
        holder.binding.ivSelected.isVisible = selectionListener?.isSelected(bean) == true
        LogUtil.log(TAG, "showContent")
        // The click uses the position and bean captured at bind time.
        holder.binding.root.setOnClickListener { view ->
            if (getOnItemClickListener() != null) {
                getOnItemClickListener()
                    ?.onClick(this@RecommendAdapter, view, position)
            } else {
                selectionListener?.onItemClick(position, bean)
            }
        }
        when (mode) {
            -1 -> {
                holder.binding.ivEffect.showPoster()
            }

            0 -> {
                holder.binding.ivEffect.hideAllViews()
            }

            else -> {
                holder.binding.ivEffect.bindFilter(bean)
            }
        }


    }

    /**
     * Both the old and the new rows are rebound, so the frame moves from one to the other.
     */
    fun updateSelection(position: Int) {
        val oldPos = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPos)
        notifyItemChanged(selectedPosition)
    }

    /**
     * In the default mode 1 no placeholders are loaded. Other modes submit 20 default items, which
     * bind as loading wherever their filterBean is null.
     */
    fun loadPlaceholders() {
        if (mode == 1) {
            return
        }
        val item = ArrayList<ServerDataMgr.RecommendItemData>(20)
        repeat(20) {
            item.add(ServerDataMgr.RecommendItemData())
        }
        submitList(item)
    }

    companion object {
        private const val TAG = "BottomRecommendAdapter"
    }
}
