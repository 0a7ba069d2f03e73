/*
 * Sets a single start-side compound drawable, either at a caller-given dp size or at its own size.
 */
package com.selnovel.ai.art.anime.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view with one icon before its text, sized in dp by the caller.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setIcon(drawable: Drawable?, widthDp: Int, heightDp: Int) {
        val density = resources.displayMetrics.density
        // dp are turned into pixels by density and truncated. At density 2.0, 16 by 16 dp gives
        // bounds of 32 by 32 px, and at 1.5, 15 dp gives 22 px.
        drawable?.setBounds(0, 0, (widthDp * density).toInt(), (heightDp * density).toInt())
        // "Relative" puts the icon at the start side, which is left in left-to-right text and
        // right in right-to-left text.
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    fun setIconDrawable(drawable: Drawable?) {
        // Uses the drawable's intrinsic size instead of a dp size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
