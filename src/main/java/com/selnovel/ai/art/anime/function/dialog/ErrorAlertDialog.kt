/*
 * Shows a full-width error sheet at the bottom of the screen. Its title and description depend on
 * an error type passed in the arguments, and it reports a display event with the filter bean and
 * the message. newInstance packs the type, message and bean into the arguments, and onViewCreated
 * reads them back, styles the window, fills in the text and wires the retry and close buttons. The
 * listener is a plain field set through setOnClickListener and is not part of the arguments, so it
 * has to be set on each instance.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IntDef
import app.analytics.StyleEventTracker
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.FilterBean
import app.util2.LogUtil
import app.binding.DialogErrorAlertBinding
import app.util.ClickDebouncer
import app.util.ParcelableExtras

class ErrorAlertDialog : BaseDialog(R.layout.dialog_error_alert_dialog) {

    private var listener: ErrorListener? = null
    private var filterBean: FilterBean? = null

    companion object {
        private const val TAG = "ErrorAlertDialog"
        private const val KEY_ERROR_TYPE = "key_error_type"
        private const val KEY_ERROR_MSG = "key_error_msg"
        /**
         * All three types are negative, and the when block below treats any value other than
         * network or upload-failed as server busy.
         */
        private const val TYPE_NETWORK = -1
        private const val TYPE_SERVER_BUSY = -2
        private const val TYPE_UPLOAD_FAILED = -3
        private const val KEY_FILTER_BEAN = "key_filter_bean"

        /**
         * Everything the dialog needs goes into the arguments bundle, so onViewCreated reads all
         * of its inputs from there.
         */
        fun newInstance(@ErrorType type: Int, message: String, filterBean: FilterBean): ErrorAlertDialog {
            val dialog = ErrorAlertDialog()
            val bundle = Bundle()
            bundle.putInt(KEY_ERROR_TYPE, type)
            bundle.putString(KEY_ERROR_MSG, message)
            bundle.putParcelable(KEY_FILTER_BEAN, filterBean)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The retention is SOURCE, so this annotation only lets lint check the type argument of
     * newInstance and is not kept at runtime.
     */
    @IntDef(TYPE_NETWORK, TYPE_SERVER_BUSY, TYPE_UPLOAD_FAILED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType

    private var errorType: Int = -1
    private var errorMsg: String = ""

    lateinit var binding: DialogErrorAlertBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogErrorAlertBinding.bind(view)

        // filterBean can be null here; it is passed on as-is to each analytics event below.
        filterBean = ParcelableExtras.getParcelableFromBundle(arguments, KEY_FILTER_BEAN, FilterBean::class.java)

        // Neither the back key nor a touch outside closes the sheet, so only the two buttons
        // dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.DialogBottomInOutTheme)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // FLAG_NOT_FOCUSABLE keeps this window from taking input focus, so key input goes to
            // the window behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        // If the arguments are missing, the type falls back to network, and the message falls back
        // to "unknown" in both the log and the events.
        errorType = arguments?.getInt(KEY_ERROR_TYPE, TYPE_NETWORK) ?: TYPE_NETWORK
        errorMsg = arguments?.getString(KEY_ERROR_MSG) ?: "unknown"
        LogUtil.logIfEnabled(TAG, "type = $errorType, errorMsg = $errorMsg")

        when (errorType) {
            TYPE_NETWORK -> {
                binding.tvContent.text = requireContext().getString(R.string.network_error)
                binding.tvDesc.text = ""
                StyleEventTracker.sendFilterEvent("show_network_error", filterBean, errorMsg)
            }

            TYPE_UPLOAD_FAILED -> {
                binding.tvContent.text = requireContext().getString(R.string.upload_failed)
                binding.tvDesc.text = requireContext().getString(R.string.image_upload_failed)
                // Upload failures report the same event name as network errors; only the displayed
                // text differs.
                StyleEventTracker.sendFilterEvent("show_network_error", filterBean, errorMsg)
            }

            // 其余类型均按服务器繁忙处理
            else -> {
                binding.tvContent.text = requireContext().getString(R.string.server_congestion)
                binding.tvDesc.text = requireContext().getString(R.string.server_busy_desc)
                StyleEventTracker.sendFilterEvent("show_server_hot", filterBean, errorMsg)
            }
        }

        // Retry dismisses first, then calls onDismissed(true) and then onRetry. Close, below,
        // calls only onDismissed(false).
        ClickDebouncer.setDebouncedClickListener(binding.btnRetry) {
            dismissAllowingStateLoss()
            if (listener != null) {
                listener!!.onDismissed(true)
                listener!!.onRetry()
            }
        }

        ClickDebouncer.setDebouncedClickListener(binding.ivClose) {
            dismissAllowingStateLoss()
            if (listener != null) {
                listener!!.onDismissed(false)
            }
        }
    }

    fun setOnClickListener(listener: ErrorListener) {
        this.listener = listener
    }

    /**
     * Overrides the base value of 0.8, which onStart then applies to the window.
     */
    override val dimAmount: Float
        get() = 0.7f

    /**
     * Implemented by the caller; onDismissed's flag is true for the retry button and false for the
     * close button.
     */
    interface ErrorListener {
        fun onDismissed(manually: Boolean)

        fun onRetry()
    }
}
