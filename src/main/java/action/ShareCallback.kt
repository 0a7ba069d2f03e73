package action

import app.util2.LogUtil
import share.ShareChannel

/**
 * Told whether a share intent could be started; the default only logs it.
 */
open class ShareCallback {
    open fun onShareResult(channel: ShareChannel, success: Boolean) {
        LogUtil.logTagged("ShareCallback", "share to ${channel.packageName ?: "chooser"} success = $success")
    }
}
