/*
 * Shows a fixed-size, non-cancelable loading dialog whose image spins without stopping, and lets
 * the caller close it only once it has been visible for a minimum time. onViewCreated starts the
 * rotation and records the start time on the elapsed-realtime clock. dismissAfterMinWaitTime
 * compares the time shown so far with the requested minimum and either dismisses at once or posts
 * a delayed dismiss on the root view. The listener passed in is stored on the base class and fired
 * from its onDismiss, after this class's onDismiss has stopped the animation.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.selnovel.ai.art.anime.R
import app.util2.LogUtil
import app.util2.UiUtils
import app.binding.DialogAiLoadingBinding

class AiLoadingDialog : BaseDialog(R.layout.dialog_ai_loading) {

    companion object {
        private const val TAG = "AiLoadingDialog"
    }

    private lateinit var binding: DialogAiLoadingBinding

    /**
     * Set in onViewCreated from elapsedRealtime, which is not affected by wall-clock changes, so
     * the measured interval cannot jump or go negative when the user changes the time.
     */
    private var startTime: Long = 0

    /**
     * Width and height are both 139 dp, turned into pixels and applied to the window by
     * BaseDialog.applyWindowLayout during onViewCreated.
     */
    override val contentWidth: Int
        get() = UiUtils.dpToPxInt(139)

    override val contentHeight: Int
        get() = UiUtils.dpToPxInt(139)

    override val dimAmount: Float
        get() = 0.7f

    override fun dismiss() {
        LogUtil.logTagged(TAG, "dismiss")
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The rotation repeats forever, so it is cleared here to stop the animation once the
        // dialog goes away.
        binding.ivLoading.clearAnimation()
        super.onDismiss(dialog)
    }

    fun dismissAfterMinWaitTime(minWaitTime: Long, onDismissListener: DialogInterface.OnDismissListener) {
        // The listener is stored before any delay so that it fires whenever the dismissal finally
        // happens; BaseDialog.onDismiss calls it once and then clears it.
        this.onDismissListener = onDismissListener
        val now = SystemClock.elapsedRealtime()
        val interval = now - startTime
        LogUtil.logTagged(TAG, "interval = $interval, minWaitTime = $minWaitTime")
        if (interval < minWaitTime) {
            // Example: with minWaitTime 500 and interval 320, the dismiss is posted 230 ms later,
            // which is the 180 ms still owed plus a 50 ms margin.
            binding.root.postDelayed(
                { dismiss() },
                minWaitTime - interval + 50
            )
        } else {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogAiLoadingBinding.bind(view)
        // Back presses and outside touches cannot close it, so only dismiss calls end it.
        isCancelable = false

        val ivLoading = binding.ivLoading
        // Both pivots are 0.5 relative to the view itself, so the image turns about its own
        // center. A linear interpolator over 2000 ms gives one full turn every two seconds at
        // constant speed.
        val animation = RotateAnimation(
            0.0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.duration = 2000
        ivLoading.startAnimation(animation)

        startTime = SystemClock.elapsedRealtime()
        LogUtil.logTagged(TAG, "start show")
    }
}
