package share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * One share target of the share page. A null packageName means the system share sheet.
 */
data class ShareChannel(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
    val packageName: String?,
) : Serializable {

    val executor: ShareExecutor
        get() = ShareExecutor
}
