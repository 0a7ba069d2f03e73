/*
 * Shows a single tab with a title and icon from a MainTabBean, and the selected state of both
 * views follows the tab's selection. bind stores a new bean only when one is given, so bind(null,
 * flag) just toggles the highlight on the stored bean.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selnovel.ai.art.anime.R
import tab.MainTabBean

class HomeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var tabBean: MainTabBean? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this, true)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
    }

    fun updateSelection(selected: Boolean) {
        // Does nothing until a bean has been bound.
        val bean = tabBean ?: return
        titleView?.setText(bean.title)
        // isSelected lets state-list colours and drawables switch to their selected variants.
        titleView?.isSelected = selected
        iconView?.setImageDrawable(bean.icon)
        iconView?.isSelected = selected
    }

    fun bind(bean: MainTabBean?, selected: Boolean) {
        if (bean != null) {
            this.tabBean = bean
        }
        updateSelection(selected)
    }
}
