/*
 * Forwards each onBindViewHolder call unchanged to bindItem, so a subclass supplies only bindItem
 * and the diff callback; the item handed on may be null and reaches bindItem as is.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseDifferAdapter

/**
 * Differ-backed list adapter; subclasses bind each row in bindItem.
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    BaseDifferAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int, bean: T?)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
        bindItem(holder, position, item)
    }
}
