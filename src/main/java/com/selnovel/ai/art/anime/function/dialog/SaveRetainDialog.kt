/*
 * Asks the user once more whether to save, reporting the choice through SaveRetainListener and
 * analytics events. Both buttons set retained before calling the listener and dismissing.
 * onDismiss uses that flag to report any other dismissal as onClose(false), then clears the
 * listener.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.analytics.StyleEventTracker
import app.binding.FragmentSaveImageBinding
import app.util.ClickDebouncer
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.FilterBean

/**
 * SaveRetainDialog
 * 二次确认是否保存的挽留弹窗。
 */
class SaveRetainDialog : BaseDialog(R.layout.fragment_save_image) {

    interface SaveRetainListener {
        /**
         * 用户确认保存。
         */
        fun onSave()

        /**
         * 用户关闭弹窗。
         * @param isDismiss 是否通过关闭按钮关闭弹窗
         */
        fun onClose(isDismiss: Boolean)
    }

    private lateinit var binding: FragmentSaveImageBinding

    var listener: SaveRetainListener? = null

    /**
     * Set to true once a button has handled the close; without it, onDismiss would also report
     * onClose(false) after a button tap.
     */
    private var retained = false

    var filter: FilterBean? = null

    private fun onSaveClick(view: View) {
        StyleEventTracker.sendFilterEvent("click_save_retain", filter)
        retained = true
        listener?.onSave()
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View) {
        StyleEventTracker.sendFilterEvent("click_close_retain", filter)
        retained = true
        listener?.onClose(true)
        dismissAllowingStateLoss()
    }

    /**
     * Runs on every dismissal path. The listener is nulled afterwards, so no callback fires once
     * the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!retained) {
            listener?.onClose(false)
        }
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSaveImageBinding.bind(view)

        dialog?.window?.apply {
            setWindowAnimations(R.style.DialogBottomInOutTheme)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Back presses and outside taps cannot close the dialog, leaving the two buttons as the
        // way out.
        isCancelable = false

        ClickDebouncer.setDebouncedClickListener(binding.btnSave) { onSaveClick(it) }

        ClickDebouncer.setDebouncedClickListener(binding.btnClose) { onCloseClick(it) }
        StyleEventTracker.sendFilterEvent("show_save_retain", filter)
    }

}
