/*
 * Looks up a locally cached File for a result image URL through ServerImageUtils, returning null
 * when that lookup does.
 */
package com.selnovel.ai.art.anime.function

import android.app.Application
import com.selnovel.ai.art.anime.util.ServerImageUtils
import java.io.File

suspend fun PrepareShareImageCacheFile(context: Application, resultImageUrl: String): File? {
    return ServerImageUtils.getCacheImage(context, resultImageUrl)
}
