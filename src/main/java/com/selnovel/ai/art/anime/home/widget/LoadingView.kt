/*
 * Acts as a loading overlay that inflates view_loading into itself once XML inflation finishes. It
 * starts hidden, so callers show it by changing its visibility.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.selnovel.ai.art.anime.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        View.inflate(context, R.layout.view_loading, this)
        // Clickable so touches on the overlay don't reach the views beneath it.
        isClickable = true
        visibility = GONE
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_bg_color))
    }
}
