/*
 * Keeps a list of recently used gallery images in a serialized file named data_list.ser under the
 * app's external Downloads directory. saveRecentPhoto reads the current list through
 * getRecentPhotos, removes any entry with the same originalUri, appends the new bean and writes
 * the whole list back, so the newest entry is always last. getRecentPhotos reads through a stream
 * that resolves only a fixed set of JDK classes and classes under the app package. It then keeps
 * only entries whose picUri still resolves and tags them as recent. Both functions do their file
 * work on Dispatchers.IO, and the nested annotation classes only group constant values.
 */
package com.selnovel.ai.art.anime.module.gallery

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.util.runOrNull
import com.selnovel.ai.art.anime.util.runQuietly
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GalleryUtil {

    /**
     * 获取最近访问的图片
     *
     * @param context 上下文
     * @return 最近访问的图片列表
     */
    suspend fun getRecentPhotos(context: Context): ArrayList<GalleryBean>? {
        return withContext(Dispatchers.IO) {
            runOrNull {
                // saveRecentPhoto builds this same path, and the two must match for saved entries
                // to be read back.
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "data_list.ser")
                val list = FileInputStream(file).use { inputStream ->
                    openRecentListStream(inputStream).use { objectInputStream ->
                        objectInputStream.readObject() as ArrayList<*>
                    }
                }.mapNotNull { it as GalleryBean }
                val resultList = ArrayList<GalleryBean>()
                list.forEach {
                    // Entries whose picUri no longer resolves are left out of the result. Because
                    // saveRecentPhoto writes back what this returns, they also disappear from the
                    // file on the next save.
                    if (isUriAccessible(context, it.picUri)) {
                        it.source = "recent"
                        resultList.add(it)
                    }
                }
                resultList
            }
        }
    }

    /**
     * These are the exact class names the stream accepts besides the app package; ArrayList must
     * stay because it is the stored root object. A GalleryBean field of any other JDK type would
     * need to be listed here, or reading fails with InvalidClassException.
     */
    private val recentListClassNames = setOf(
        "java.util.ArrayList",
        "java.lang.String",
        "java.lang.Number",
        "java.lang.Long",
        "java.lang.Integer",
        "java.lang.Short",
        "java.lang.Byte",
        "java.lang.Float",
        "java.lang.Double",
        "java.lang.Boolean",
        "java.lang.Character",
        "java.lang.Enum"
    )

    /**
     * Any class whose name starts with this prefix is accepted, and this is how GalleryBean itself
     * resolves.
     */
    private const val APP_CLASS_PREFIX = "com.selnovel.ai.art.anime."

    private fun openRecentListStream(input: InputStream): ObjectInputStream {
        return object : ObjectInputStream(input) {
            /**
             * resolveClass runs for each class descriptor in the stream before instances of that
             * class are built, so a rejected name stops the whole read.
             */
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                val name = desc.name
                if (name in recentListClassNames || name.startsWith(APP_CLASS_PREFIX)) {
                    return super.resolveClass(desc)
                }
                throw InvalidClassException(name, "Unexpected class in recent photo list")
            }
        }
    }

    /**
     * 判断一个 Uri 是否可访问
     *
     * @param context 上下文
     * @param uri 待检查的 Uri
     * @return 是否可访问
     */
    private fun isUriAccessible(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        // A content URI counts as accessible when a query returns at least one row, and a file URI
        // when its path exists. Any other scheme, a missing path or a null cursor falls through to
        // the trailing elvis and yields false.
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val cursor = try {
                    context.contentResolver.query(uri, null, null, null, null)
                } catch (e: SecurityException) {
                    null
                }
                val accessible = cursor?.use {
                    it.count > 0
                }
                cursor?.close()
                accessible
            }
            ContentResolver.SCHEME_FILE -> {
                uri.path?.let {
                    File(it).exists()
                }
            }
            else -> {
                null
            }
        } ?: false
    }

    /**
     * 存入最近访问的图片
     *
     * @param context 上下文
     * @param bean 最近访问的图片
     */
    suspend fun saveRecentPhoto(context: Context, bean: GalleryBean) {
        withContext(Dispatchers.IO) {
            // A null result starts a fresh list, so the first save creates the file.
            var list = getRecentPhotos(context)
            if (list == null) {
                list = ArrayList()
            }
            // Entries match only when both originalUri values are non-empty and equal, so beans
            // without an originalUri are never deduplicated. Example: saving A, then B, then A
            // again gives [B, A].
            val temp = list.find {
                val uri1 = it.originalUri ?: ""
                val uri2 = bean.originalUri ?: ""
                uri1.isNotEmpty() && uri2.isNotEmpty() && uri1.contentEquals(uri2)
            }
            if (temp != null) {
                list.remove(temp)
            }
            // The stored uri is reset to originalUri, so a uri changed after loading is not
            // persisted.
            bean.uri = bean.originalUri
            list.add(bean)
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "data_list.ser")
            // Each save overwrites the file with the full list, and no size limit is applied here.
            runQuietly {
                FileOutputStream(file).use { outputStream ->
                    ObjectOutputStream(outputStream).use {
                        it.writeObject(list)
                    }
                }
            }
        }
    }

    /**
     * 图片来源
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceType {
        /**
         * The values are read as SourceType.CAMERA and so on. Source retention means the
         * annotation itself exists only at compile time.
         */
        companion object {
            /**
             * 相机
             */
            const val CAMERA = "camera"

            /**
             * 相册
             */
            const val ALBUM = "album"

            /**
             * 照片
             */
            const val RECENT = "photo"

            /**
             * 示例图片
             */
            const val DEMO1 = "demo1"

            /**
             * 示例图片
             */
            const val DEMO2 = "demo2"
        }
    }

    /**
     * Groups the integer picker modes 1 to 4. As with SourceType, the annotation is
     * source-retained and absent at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PickerMode {
        companion object {
            /**
             * 选取模式1
             */
            const val PICKER_X = 1

            /**
             * 选取模式2
             */
            const val PICKER_Y = 2

            /**
             * 选取模式3
             */
            const val PICKER_Z = 3

            /**
             * 选取模式4
             */
            const val FOURTH = 4
        }
    }
}
