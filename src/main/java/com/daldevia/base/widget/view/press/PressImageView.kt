/*
 * Sets its own alpha from its enabled and pressed state each time its drawable state changes.
 */
package com.daldevia.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button that dims while pressed or disabled.
 */
class PressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The disabled state takes precedence over pressed, so a disabled view stays at 0.4 even
        // while it is pressed.
        alpha = if (!isEnabled) 0.4f else if (isPressed) 0.7f else 1f
    }
}
