/*
 * Shows a non-cancelable dialog, with a bottom slide animation, after a photo fails to save. It
 * reports a display event with filterBean. One view calls listener.onGo and then dismisses, and
 * the other view only dismisses. listener and filterBean are public fields the caller sets, and
 * filterBean must be set before onViewCreated runs to be included in the event.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.analytics.StyleEventTracker
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.FilterBean
import app.binding.DialogErrorSavePhotoBinding
import app.util.ClickDebouncer

class SavePhotoErrorDialog : BaseDialog(R.layout.dialog_error_save_photo) {
    lateinit var binding: DialogErrorSavePhotoBinding
    var listener: ConfirmListener? = null
    var filterBean: FilterBean? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is cleared on every dismissal, so a reused instance needs it set again.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogErrorSavePhotoBinding.bind(view)
        dialog?.window?.setWindowAnimations(R.style.DialogBottomInOutTheme)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        ClickDebouncer.setDebouncedClickListener(binding.drawableText) {
            // onGo runs before the dismiss, and it is skipped if no listener is set.
            listener?.onGo()
            dismissAllowingStateLoss()
        }
        ClickDebouncer.setDebouncedClickListener(binding.iconView) {
            dismissAllowingStateLoss()
        }
        // Sent each time the view is created, using whatever filterBean holds at that moment,
        // which may be null.
        StyleEventTracker.sendFilterEvent("show_save_fail_permission", filterBean)
    }

    interface ConfirmListener {
        fun onGo()
    }
}
