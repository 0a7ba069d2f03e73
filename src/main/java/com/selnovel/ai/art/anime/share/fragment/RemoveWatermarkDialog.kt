/*
 * Presents a full-screen, non-cancelable dialog that offers to remove a watermark by watching a
 * video and reports the choice through WatermarkDialogCallback. The host sets callback and
 * showAdErrorOnStart before the view is created. onViewCreated then configures the window, wires
 * both buttons and may flash an ad-failure notice. The button handlers and notice timing are
 * private extensions in the companion, which can still reach the private binding.
 */
package com.selnovel.ai.art.anime.share.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util.ClickDebouncer
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.dialog.BaseDialog
import com.selnovel.ai.art.anime.util.runQuietly
import app.binding.DialogRemoveWatermarkBinding

class RemoveWatermarkDialog : BaseDialog() {

    companion object {

        /**
         * Each button handler calls the callback before dismissing, because onDismiss sets
         * callback to null.
         */
        private fun RemoveWatermarkDialog.onCloseClick(it: View?) {
            callback?.onCloseClicked()
            dismissAllowingStateLoss()
        }

        private fun RemoveWatermarkDialog.onWatchVideoClick(it: View?) {
            callback?.onWatchVideoClicked()
            dismissAllowingStateLoss()
        }

        private fun RemoveWatermarkDialog.showAdErrorThenHide() {
            binding.adErrorView.visibility = View.VISIBLE
            // The notice stays visible for 2000 ms. With the 500 ms start delay, it appears at
            // about 0.5 s and hides at about 2.5 s.
            binding.adErrorView.postDelayed({ hideAdErrorDelayed() }, 2000)
        }

        private fun RemoveWatermarkDialog.hideAdErrorDelayed() {
            // Runs two seconds after it is posted, when the dialog may already be dismissed.
            runQuietly {
                binding.adErrorView.visibility = View.GONE
            }
        }
    }

    interface WatermarkDialogCallback {
        fun onWatchVideoClicked()
        fun onCloseClicked()
    }

    /** 按钮点击回调 */
    var callback: WatermarkDialogCallback? = null

    /** 是否在 onViewCreated 时先显示广告失败提示 */
    var showAdErrorOnStart: Boolean = false

    private lateinit var binding: DialogRemoveWatermarkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        binding = DialogRemoveWatermarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set on both the fragment and the dialog, together with outside-touch cancel, so
        // neither a back press nor a tap outside closes the dialog.
        isCancelable = false
        dialog?.let {
            with(it) {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.apply {
                    val layoutParams = attributes
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    attributes = layoutParams
                    setWindowAnimations(R.style.DialogBottomInOutTheme)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // With this flag, the window does not take input focus.
                    addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }
        }
        ClickDebouncer.setDebouncedClickListener(binding.iconView) { onCloseClick(it) }
        ClickDebouncer.setDebouncedClickListener(binding.watchVideoView) { onWatchVideoClick(it) }
        // 延迟显示广告失败提示，2秒后隐藏
        if (showAdErrorOnStart) {
            // Cleared so that a recreated view does not show the notice again.
            showAdErrorOnStart = false
            binding.adErrorView.postDelayed({ showAdErrorThenHide() }, 500)
        }
    }

}
