package base

import androidx.lifecycle.ViewModel

/**
 * ViewModel base; logTag is the subclass's simple name.
 */
open class BaseViewModel : ViewModel() {
    val logTag: String = javaClass.simpleName
}
