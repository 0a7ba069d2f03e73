/*
 * An activity result contract that opens an ACTION_PICK chooser filtered by the given MIME type,
 * such as MIME_TYPE for any image, and returns the chosen item's Uri.
 */
package com.selnovel.ai.art.anime.function.funmain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PickPicture : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_PICK).setType(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled or other non-OK result gives null, and so does an OK result with no intent.
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }

    companion object {
        const val MIME_TYPE = "image/*"
    }

}
