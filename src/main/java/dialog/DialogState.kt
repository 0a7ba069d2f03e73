package dialog

import androidx.fragment.app.DialogFragment

object DialogState {

    /**
     * True when the fragment's dialog exists, is showing, and the fragment is not being removed.
     */
    @JvmStatic
    fun isShowing(dialogFragment: DialogFragment?): Boolean {
        if (dialogFragment == null || dialogFragment.isRemoving) {
            return false
        }
        return dialogFragment.dialog?.isShowing == true
    }
}
