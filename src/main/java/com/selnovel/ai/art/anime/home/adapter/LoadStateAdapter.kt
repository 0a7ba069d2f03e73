/*
 * Supplies the trailing load-more footer for a list, with one holder whose views switch with the
 * current LoadState. Every state hides the loading, footer and retry views. layoutContent shows
 * only when loading has stopped and the end of pagination is reached; in every other state the
 * item is blank. Taps on frameContainer call invokeFailRetry, and taps on layoutLoading call
 * invokeLoadMore. In a staggered grid the footer is stretched across all spans as it attaches.
 */
package com.selnovel.ai.art.anime.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ViewLoadMoreBinding
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class LoadStateAdapter(
    withFooter: Boolean
) : TrailingLoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>(withFooter) {

    /**
     * Click handlers are attached once per holder here, not in onBindViewHolder, so binding a new
     * state does not register them again.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        val binding = ViewLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = LoadStateViewHolder(binding)
        binding.frameContainer.setOnClickListener(::onRetryClick)
        binding.layoutLoading.setOnClickListener(::onLoadErrorClick)
        return viewHolder
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
       // Each branch sets all four views, so a reused holder keeps nothing from an earlier state.
       when(loadState){
           is LoadState.Loading->{
               holder.binding.layoutLoading.visibility = View.GONE
               holder.binding.frameFooter.visibility = View.GONE
               holder.binding.frameContainer.visibility = View.GONE
               holder.binding.layoutContent.visibility = View.GONE
           }
           is LoadState.NotLoading -> {
               // True shows layoutContent; false leaves the item blank, the same as Loading, None
               // and Error.
               if (loadState.endOfPaginationReached){
                   holder.binding.layoutLoading.visibility = View.GONE
                   holder.binding.frameFooter.visibility = View.GONE
                   holder.binding.frameContainer.visibility = View.GONE
                   holder.binding.layoutContent.visibility = View.VISIBLE
               }else {
                   holder.binding.layoutLoading.visibility = View.GONE
                   holder.binding.frameFooter.visibility = View.GONE
                   holder.binding.frameContainer.visibility = View.GONE
                   holder.binding.layoutContent.visibility = View.GONE
               }
           }
           is LoadState.None ->{
               holder.binding.layoutLoading.visibility = View.GONE
               holder.binding.frameFooter.visibility = View.GONE
               holder.binding.frameContainer.visibility = View.GONE
               holder.binding.layoutContent.visibility = View.GONE
           }
           is LoadState.Error ->{
               holder.binding.layoutLoading.visibility = View.GONE
               holder.binding.frameFooter.visibility = View.GONE
               holder.binding.frameContainer.visibility = View.GONE
               holder.binding.layoutContent.visibility = View.GONE
           }
       }
    }

    override fun onViewAttachedToWindow(holder: LoadStateViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Other layout managers use other LayoutParams types, so for them this check fails and
        // nothing changes.
        if(lp is StaggeredGridLayoutManager.LayoutParams){
            // This makes the footer span every column of a staggered grid instead of taking a
            // single one.
            lp.isFullSpan = true
        }
    }

    /**
     * The view argument is not used; it lets the method serve as a View.OnClickListener reference.
     */
    private fun onRetryClick(v: View) {
        invokeFailRetry()
    }

    private fun onLoadErrorClick(v: View) {
        invokeLoadMore()
    }

    class LoadStateViewHolder(
        val binding: ViewLoadMoreBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
