/*
 * A ViewPager whose swiping can be switched off: while canSwipe is false, both touch handling and
 * interception return false, so drags neither page nor get taken from child views.
 */
package com.selnovel.ai.art.anime.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class XBViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var canSwipe = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (canSwipe){
            super.onTouchEvent(ev)
        }else{
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canSwipe){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }
    }

    fun setCanSwipe(canSwipe: Boolean) {
        this.canSwipe = canSwipe
    }

}
