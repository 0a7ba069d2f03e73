package com.selnovel.ai.art.anime.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {

    /**
     * Compresses the bitmap at full quality into the file at path, creating missing folders.
     * Returns whether the compress succeeded.
     */
    @JvmStatic
    fun saveBitmap(path: String, bitmap: Bitmap, format: Bitmap.CompressFormat): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    }
}
