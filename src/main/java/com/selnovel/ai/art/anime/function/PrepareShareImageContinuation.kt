package com.selnovel.ai.art.anime.function

import android.app.Application
import android.graphics.Bitmap
import share.ShareChannel
import com.selnovel.ai.art.anime.util.BitmapUtil
import com.selnovel.ai.art.anime.util.ServerImageUtils
import java.io.File

fun ResultViewModel.prepareShareImageContinuation(
    context: Application,
    resultImageUrl: String,
    saveFile: File,
    cacheResult: ResultViewModel.CacheResult,
    shareChannel: ShareChannel
) {
    //构造水印图片
    val watermarkSrc = ServerImageUtils.getCacheBitmap(
        context,
        resultImageUrl
    ).copy(Bitmap.Config.ARGB_8888, true)
    // The watermark is applied to a mutable copy first, so Glide's cached bitmap stays clean; the
    // JPEG is then written from watermarkSrc.
    imageEngine.addWatermark(context, watermarkSrc)
    BitmapUtil.saveBitmap(
        saveFile.path, watermarkSrc, Bitmap.CompressFormat.JPEG
    )
    // Success is judged only by the file existing afterwards; otherwise a null file is posted for
    // the same channel.
    if (saveFile.exists()) {
        cacheResult.shareWaterMarkImgFile = saveFile
        // 返回成功
        shareFile.postValue(Pair(shareChannel, saveFile))
    } else {
        // 返回失败
        shareFile.postValue(Pair(shareChannel, null))
    }
}
