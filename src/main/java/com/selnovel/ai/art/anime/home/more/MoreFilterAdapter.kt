/*
 * Shows filter items in a list, either as real entries or, when built with isDataLoaded false, as
 * a fixed run of loading placeholders. The mode is fixed at construction, so moving from
 * placeholders to real data takes a new adapter built with isDataLoaded true.
 */
package com.selnovel.ai.art.anime.home.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.chad.library.adapter4.BaseQuickAdapter
import app.binding.MoreFilterItemBinding
import java.util.ArrayList

class MoreFilterAdapter(
    private val isDataLoaded: Boolean = true,
    placeholderCount: Int = 10
) : BaseQuickAdapter<FilterBean, MoreFilterAdapter.ViewHolder>() {

    init {
        // Until real data arrives, show loading placeholders
        if (!isDataLoaded) {
            // A placeholderCount of 0 submits an empty list, while 10 gives ten identical loading
            // beans.
            val placeholders = ArrayList<FilterBean>(placeholderCount)
            for (i in 0 until placeholderCount) {
                placeholders.add(FilterBean.buildLoadingBean())
            }
            submitList(placeholders)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MoreFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.effectImage.entrance = "MoreFilterAdapter"
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: FilterBean?) {
        if (item == null) {
            return
        }
        // Hidden for every row, placeholders included.
        holder.binding.hotImage.visibility = View.GONE
        // Placeholder rows skip bindFilter and keep what the inflated layout shows.
        if (isDataLoaded) {
            holder.binding.effectImage.bindFilter(item)
        }
    }

    class ViewHolder(val binding: MoreFilterItemBinding) : RecyclerView.ViewHolder(binding.root)
}
