package com.selnovel.ai.art.anime.home

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Watches a list and reports each item when it becomes shown (at least threshold percent of its
 * height on screen) or stops being shown. Pausing the lifecycle hides every shown item; resuming
 * checks the list again.
 */
class ItemShowDetector(
    private val recyclerView: RecyclerView,
    private val listener: OnItemShowListener
) : DefaultLifecycleObserver {

    interface OnItemShowListener {
        fun onItemShow(position: Int, isShow: Boolean)
    }

    /**
     * Nothing is reported while this is false.
     */
    var isReportEnabled = false

    private var threshold = 50
    private val shownPositions = HashSet<Int>()
    private val visibleRect = Rect()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            detect()
        }
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { detect() }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Percentage (0-100) of an item's height that must be visible for it to count as shown.
     */
    fun setThreshold(percent: Int) {
        threshold = percent
    }

    fun detect() {
        if (!isReportEnabled) return
        val nowShown = HashSet<Int>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || child.height <= 0) continue
            if (child.getLocalVisibleRect(visibleRect) &&
                visibleRect.height() * 100 >= child.height * threshold
            ) {
                nowShown.add(position)
            }
        }
        for (position in shownPositions) {
            if (position !in nowShown) listener.onItemShow(position, false)
        }
        for (position in nowShown) {
            if (position !in shownPositions) listener.onItemShow(position, true)
        }
        shownPositions.clear()
        shownPositions.addAll(nowShown)
    }

    private fun hideAll() {
        if (isReportEnabled) {
            for (position in shownPositions) {
                listener.onItemShow(position, false)
            }
        }
        shownPositions.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        detect()
    }

    override fun onPause(owner: LifecycleOwner) {
        hideAll()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        shownPositions.clear()
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        owner.lifecycle.removeObserver(this)
    }
}
