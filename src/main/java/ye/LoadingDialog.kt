package ye

import android.app.Activity
import android.app.Dialog
import com.daldevia.base.listener.LoadingDialogListener
import com.daldevia.base.R

/**
 * Loading dialog shown while an ad is awaited. Cancelling it (back press) reports to listener.
 */
class LoadingDialog(activity: Activity, private val listener: LoadingDialogListener) : Dialog(activity) {
    init {
        setContentView(R.layout.baselib_layout_loading)
        setCanceledOnTouchOutside(false)
        setOnCancelListener { listener.finish() }
    }
}
