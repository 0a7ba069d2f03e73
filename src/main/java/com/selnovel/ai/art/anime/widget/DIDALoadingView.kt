/*
 * Shows a looping loading animation of horizontal slice images that appear one by one and then all
 * vanish. startFrames makes the view visible and posts a runnable that reposts itself every
 * FRAME_INTERVAL. stopFrames hides the view and sets a flag that the runnable checks on its next
 * tick to end itself. isPlaying and stopFrameRequested are shared between these calls and the
 * loop, and unless forced, a stop waits until the view has been shown for MIN_SHOW_DURATION.
 */
package com.selnovel.ai.art.anime.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import app.util2.LogUtil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.util.ResourceUtil
import com.selnovel.ai.art.anime.util.dpToPx

class DIDALoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var startTime: Long = 0
    /**
     * The trailing null adds no child but gives the cycle a fourth step, in which all slices are
     * hidden.
     */
    private val sliceDrawables = arrayOf(
        ResourceUtil.getDrawableOrNull(R.drawable.ic_loading_slices_1),
        ResourceUtil.getDrawableOrNull(R.drawable.ic_loading_slices_2),
        ResourceUtil.getDrawableOrNull(R.drawable.ic_loading_slices_3),
        null
    )

    private var isPlaying = false
    private var frameIndex = 0
    var animCallback: AnimCallback? = null
    private var stopFrameRequested = false

    init {
        orientation = HORIZONTAL
        createSlices()
    }

    /**
     * Marks the view as not playing and asks a running loop to end on its next tick, without
     * hiding the view or calling the callback.
     */
    fun resetState() {
        stopFrameRequested = true
        isPlaying = false
    }

    private fun createSlices() {
        val sliceW = 9f.dpToPx().toInt()
        val sliceH = 8f.dpToPx().toInt()
        val margin = 3f.dpToPx().toInt()
        // Each non-null drawable gets a hidden 9x8dp ImageView, with a 3dp gap before every slice
        // but the first.
        sliceDrawables.forEachIndexed { index, drawable ->
            if (drawable != null) {
                ImageView(context).apply {
                    layoutParams = LayoutParams(sliceW, sliceH).apply {
                        if (index > 0) marginStart = margin
                    }
                    setImageDrawable(drawable)
                    visibility = View.INVISIBLE
                }.run {
                    addView(this)
                }
            }
        }
    }

    private fun hideChildren() {
        children.forEach { it.visibility = View.INVISIBLE }
    }

    fun startFrames() {
        // A start while a stop waits for the loop's next tick takes that loop over.
        val loopPending = isPlaying && stopFrameRequested
        if (isPlaying && !loopPending) return
        LogUtil.logTagged(TAG, "startAnimal")
        animCallback?.onAnimStarted()
        startTime = SystemClock.elapsedRealtime()
        isPlaying = true
        visibility = View.VISIBLE
        stopFrameRequested = false
        if (loopPending) return
        /*不要立刻播放帧，等到下次更新后再播放第一帧*/
        postDelayed(object : Runnable {
            override fun run() {
                // With three slices, indices 0, 1 and 2 reveal slices cumulatively, and index 3
                // has no child, so all are hidden again; frameIndex is never reset, so a restart
                // resumes mid-cycle.
                val idx = frameIndex % sliceDrawables.size
                getChildAt(idx)?.apply {
                    visibility = View.VISIBLE
                } ?: hideChildren()
                frameIndex++
                if (stopFrameRequested) {
                    isPlaying = false
                    return
                }
                postDelayed(this, FRAME_INTERVAL)
            }
        }, FRAME_INTERVAL)
    }

    fun stopFrames(force: Boolean = false) {
        // When not playing, the callback still fires, so callers always get a stop notice.
        if (!isPlaying) {
            LogUtil.logTagged(TAG, "stopAnimal")
            animCallback?.onAnimStopped()
            return
        }
        val interval = SystemClock.elapsedRealtime() - startTime
        LogUtil.logTagged(TAG, "stopAnimal interval = $interval, force = $force")
        // If shown too briefly, it retries once the minimum has passed plus 50ms: after 200ms it
        // retries in 350ms, and the check then passes.
        if (interval < MIN_SHOW_DURATION && !force) {
            postDelayed({
                stopFrames()
            }, (MIN_SHOW_DURATION - interval + 50))
        } else {
            // isPlaying stays true until the posted loop sees this flag on its next tick; a start
            // before then clears the flag and keeps that loop running.
            stopFrameRequested = true
            // GONE hides the view at once, even though the loop may run one more tick.
            visibility = View.GONE
            animCallback?.onAnimStopped()
        }
    }

    interface AnimCallback {
        fun onAnimStopped()
        fun onAnimStarted()
    }

    companion object {
        private const val TAG = "DIDALoadingView"
        const val FRAME_INTERVAL = 500L
        const val MIN_SHOW_DURATION = 500L //定义最小展示时长
    }
}
