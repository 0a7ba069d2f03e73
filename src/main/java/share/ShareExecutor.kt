/*
 * Wraps one image file in an ACTION_SEND intent with a FileProvider content URI and starts it; the
 * callback gets false for a missing file or an ActivityNotFoundException, and true once
 * startActivity returns.
 */
package share

import action.ShareCallback
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.selnovel.ai.art.anime.net.bean.FilterBean
import helper.ShareHelper

/**
 * Sends the helper's image file to a channel's app, or to the system share sheet when the channel
 * names no app or that app is not installed.
 */
object ShareExecutor {

    fun share(
        context: Context,
        filter: FilterBean,
        helper: ShareHelper,
        scene: ShareScene,
        channel: ShareChannel,
        callback: ShareCallback,
    ) {
        val file = helper.shareSrcImgFile
        if (file == null || !file.exists()) {
            callback.onShareResult(channel, false)
            return
        }
        // The authority must match the provider declared as packageName plus .fileprovider, and
        // the read grant lets the receiving app open the URI.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val packageName = channel.packageName
        val target = if (packageName != null && intent.setPackage(packageName).resolveActivity(context.packageManager) != null) {
            intent
        } else {
            // setPackage(null) undoes the package set during the check, so the chooser lists every
            // app that takes images.
            Intent.createChooser(intent.setPackage(null), null)
        }
        if (context !is android.app.Activity) target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(target)
            // True means an app or the chooser opened, not that the user finished sharing.
            callback.onShareResult(channel, true)
        } catch (e: ActivityNotFoundException) {
            callback.onShareResult(channel, false)
        }
    }
}
