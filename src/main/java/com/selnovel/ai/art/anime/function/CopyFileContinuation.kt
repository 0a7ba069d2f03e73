/*
 * Copies the cache file to saveFile, failing if it already exists, and returns saveFile.
 */
package com.selnovel.ai.art.anime.function

import java.io.File

fun ResultViewModel.copyFileContinuation(cacheFile: File, saveFile: File): File {
    //拷贝临时文件
    cacheFile.copyTo(saveFile)
    return saveFile
}
