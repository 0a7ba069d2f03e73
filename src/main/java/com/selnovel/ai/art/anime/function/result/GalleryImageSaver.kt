/*
 * Saves images to the shared Pictures collection as JPEG through MediaStore. The file-based entry
 * points decode the file into a Bitmap and hand it to saveBitmap. saveBitmap opens a MediaStore
 * output stream and compresses the bitmap into it. Every failure ends as false rather than an
 * exception: an undecodable file, a failed insert, a failed compress, or any thrown error.
 */
package com.selnovel.ai.art.anime.function.result

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

object GalleryImageSaver {
    /**
     * 根据传入的 File 对象保存图片到图库，保存时的文件名使用原图的文件名
     *
     * @param context        上下文对象
     * @param srcFile        要保存的文件，将文件的名字作为图片的名字，将文件的 Path 解码为 Bitmap 保存到图库
     * @param outputDirName  保存到图库时的文件夹名称
     */
    fun saveFile(context: Context, outputDirName: String, srcFile: File): Boolean {
        // decodeFile yields null for missing or unreadable images, and the elvis return exits with
        // false. The saved name drops the extension, so "cat.png" is saved as "cat".
        return saveBitmap(
            context,
            outputDirName,
            BitmapFactory.decodeFile(srcFile.path) ?: return false,
            srcFile.nameWithoutExtension
        )
    }

    /**
     * 根据传入的 File 对象保存图片到图库，保存时设定新的文件名
     *
     * @param context        上下文对象
     * @param srcFile        要保存的文件，将文件的 Path 解码为 Bitmap 保存到图库
     * @param outputFileName 输出文件名称
     */
    fun saveFileAs(
        context: Context,
        outputDirName: String,
        srcFile: File,
        outputFileName: String
    ): Boolean {
        return saveBitmap(
            context,
            outputDirName,
            BitmapFactory.decodeFile(srcFile.path) ?: return false,
            outputFileName
        )
    }

    /**
     * 以JPEG格式保存[Bitmap]到图库，成功后回收该Bitmap。
     *
     * @param outputFileName 输出文件名称
     */
    fun saveBitmap(
        context: Context,
        dirName: String,
        bitmap: Bitmap,
        outputFileName: String
    ): Boolean {
        // Any exception from the resolver or the stream is printed and turned into false.
        try {
            val outputStream: OutputStream =
                openImageOutputStream(context, outputFileName, dirName)
                    ?: return false
            outputStream.use {
                // Returning from inside use still closes the stream, but the bitmap is then left
                // unrecycled.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) return false
                outputStream.flush()
            }
            // On success the caller's bitmap is recycled, so callers must not draw it afterwards.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun openImageOutputStream(
        context: Context,
        outputFileName: String,
        dirName: String
    ): OutputStream? {
        val contentValues = ContentValues()
        // The display name has no extension; the JPEG type comes from the MIME type set below.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName)
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, outputFileName)
        var uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android 10 以上使用相对路径保存，target10以下使用DATA（本地路径）
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_PICTURES}/$dirName"
            )
        } else {
            // Before Android 10 the folder has to exist on disk, because the row points at an
            // absolute file path.
            val folder: File =
                Environment.getExternalStoragePublicDirectory("${Environment.DIRECTORY_PICTURES}${File.separator}$dirName")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // For example, dirName "Art" and name "cat" give ".../Pictures/Art/cat.jpeg".
            val path = "${folder.absolutePath}${File.separator}$outputFileName.jpeg"
            val selectionArgs = arrayOf(path)
            val selection = MediaStore.MediaColumns.DATA + "=?"
            contentValues.put(MediaStore.MediaColumns.DATA, path)
            // 若存在同名文件，则删除旧文件
            context.contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection,
                selectionArgs
            )
        }
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // A null Uri from insert leads to a null stream, which saveBitmap reports as false.
        uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        return if (uri == null) null else context.contentResolver.openOutputStream(uri)
    }
}
