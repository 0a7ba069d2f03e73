/*
 * Shows a fixed-size, non-cancelable loading dialog that stays up for at least MIN_WAIT_TIME
 * milliseconds. onViewCreated records when it appeared on the elapsed-realtime clock.
 * dismissAfterMinWaitTime stores the listener, then dismisses right away or after the remaining
 * time plus a 50 ms margin, and BaseDialog.onDismiss fires the listener.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.selnovel.ai.art.anime.R
import app.util2.LogUtil
import app.util2.UiUtils
import app.binding.DialogDetectLoadingBinding

class DetectLoadingDialog : BaseDialog(R.layout.dialog_detect_loading) {

    companion object {
        private const val TAG = "DetectLoadingDialog"
        /**
         * The minimum time on screen, in milliseconds, checked by dismissAfterMinWaitTime.
         */
        const val MIN_WAIT_TIME = 300L
    }

    private lateinit var binding: DialogDetectLoadingBinding

    private var startTime: Long = 0

    override val contentWidth: Int
        get() = UiUtils.dpToPxInt(139)

    override val contentHeight: Int
        get() = UiUtils.dpToPxInt(139)

    override val dimAmount: Float
        get() = 0.7f

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtil.logTagged(TAG, "onDismiss")
    }

    fun dismissAfterMinWaitTime(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
        val now = SystemClock.elapsedRealtime()
        val interval = now - startTime
        LogUtil.logTagged(TAG, "interval = $interval, minWaitTime = $MIN_WAIT_TIME")
        if (interval < MIN_WAIT_TIME) {
            // Example: if the dialog has been visible for 120 ms, the dismiss is posted after 300
            // − 120 + 50 = 230 ms.
            binding.root.postDelayed(
                { super.dismiss() },
                MIN_WAIT_TIME - interval + 50
            )
        } else {
            super.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogDetectLoadingBinding.bind(view)
        isCancelable = false

        startTime = SystemClock.elapsedRealtime()
    }
}
