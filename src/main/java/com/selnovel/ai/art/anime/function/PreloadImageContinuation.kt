/*
 * Finds the local file for a result image, using an existing cache entry first and otherwise
 * preloading it.
 */
package com.selnovel.ai.art.anime.function

import android.app.Application
import com.selnovel.ai.art.anime.util.ServerImageUtils
import java.io.File

/**
 * 获取要保存的图片地址
 */
fun ResultViewModel.preloadImageContinuation(
  application: Application,
  resultUrl: String
): Pair<Boolean, File?> {
    var cache: File? = null
    try {
        cache = ServerImageUtils.getCacheImage(application, resultUrl)
    } catch (ignore: Exception) {
    }
    // The Boolean is true only for a cache hit. Exceptions from either lookup are swallowed, so a
    // failed preload returns false with a null file.
    var file: File? = null
    if (cache != null) {
        file = cache
        return Pair(true, file)
    }
    try {
        file = ServerImageUtils.preloadImage(application, resultUrl)
    } catch (ignore: Exception) {
    }
    return Pair(false, file)
}
