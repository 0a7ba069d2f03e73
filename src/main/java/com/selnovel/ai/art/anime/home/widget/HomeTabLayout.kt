/*
 * Builds a row of equal-width HomeTabView children from a list of MainTabBean. setTabs binds beans
 * to children by index, reusing existing children and creating the missing ones. setSelectedTab
 * then moves the highlight between child indices. A click only forwards the clicked view's tag to
 * tabListener, so the highlight changes only when setSelectedTab is called.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import tab.MainTabBean

class HomeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedPosition: Int = 0
    var tabBeans: List<MainTabBean>? = null
    var tabListener: TabSelectListener? = null

    private fun onTabClick(view: View) {
        val position = view.tag as Int
        tabListener?.onTabSelected(position)
    }

    fun createTabView(): HomeTabView {
        val tabView = HomeTabView(context)
        // Width 0 with weight 1 splits the row evenly among all tabs.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        addView(tabView, layoutParams)
        tabView.setOnClickListener { onTabClick(it) }
        return tabView
    }

    fun setSelectedTab(selectedPosition: Int) {
        // Does nothing until setTabs has run.
        if (tabBeans == null) {
            return
        }
        val lastPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        // Selecting the current position again just rebinds that tab as selected.
        if (lastPosition != selectedPosition) {
            val lastTabView = getChildAt(lastPosition)
            if (lastTabView is HomeTabView) {
                lastTabView.bind(null, false)
            }
        }
        val currentView = getChildAt(this.selectedPosition)
        if (currentView is HomeTabView) {
            currentView.bind(null, true)
        }
    }

    fun setTabs(tabBeans: List<MainTabBean>, selectedPosition: Int) {
        this.tabBeans = tabBeans
        this.selectedPosition = selectedPosition
        for (index in tabBeans.indices) {
            val tabBean = tabBeans[index]
            // Children beyond tabBeans.size are left in place and are not rebound.
            val tabView = if (getChildAt(index) == null) createTabView() else getChildAt(index) as HomeTabView
            tabView.tag = tabBean.tabCode
            tabView.bind(tabBean, index == selectedPosition)
        }
    }

    interface TabSelectListener {
        fun onTabSelected(position: Int)
    }
}
