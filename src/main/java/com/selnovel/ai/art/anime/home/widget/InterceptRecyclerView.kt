/*
 * Adds two touch switches to a RecyclerView. With isScrollable false, move events are swallowed so
 * the list can't be dragged. With horizontalScroll true, the parent is kept from intercepting
 * gestures that move mostly sideways.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class InterceptRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var isScrollable: Boolean = true
    var horizontalScroll: Boolean = false

    private var downX: Int = 0
    private var downY: Int = 0

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Move events are consumed here and never reach RecyclerView. Down and up events still
        // pass through, so taps keep working.
        if (!isScrollable && event?.action == MotionEvent.ACTION_MOVE) {
            return true
        }
        // Mostly horizontal drags keep the parent from intercepting the gesture
        if (horizontalScroll && event != null) {
            var parentDisallow = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x.toInt()
                    downY = event.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.x.toInt()
                    val moveY = event.y.toInt()
                    // Deltas are measured from the previous event, not from the first touch,
                    // because the anchor moves on every step.
                    val deltaX = moveX - downX
                    val deltaY = moveY - downY
                    // For example, dx 12 with dy 5 disallows interception, while dx 3 with dy 8
                    // leaves the parent free to intercept.
                    parentDisallow = abs(deltaX) > abs(deltaY)
                    downX = moveX
                    downY = moveY
                }
            }
            if (parentDisallow) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
