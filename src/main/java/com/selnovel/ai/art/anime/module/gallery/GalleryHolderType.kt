/*
 * Defines integer codes for gallery list holders and for image formats, plus predicates over them.
 * Holder types 0 to 3 are checked by plain equality helpers. ImageFormat fills two lookup tables
 * in its init block, one from upper-case extension to a FormatEntry and one from MIME type to a
 * format code, and getFormatForPath, getCodeForMimeType and the isXxxPath helpers read from them.
 * supportedExtensions is built once from the extension table's keys.
 */
package com.selnovel.ai.art.anime.module.gallery

import java.util.HashMap
import java.util.Locale

/**
 * This is for [GalleryBean]
 */
object GalleryHolderType {
    const val TYPE_BASE = 0
    const val TYPE_ITEM = 1
    const val TYPE_ADD = 2
    const val TYPE_FOOTER = 3
    fun isTypeTwo(type: Int): Boolean {
        return TYPE_ADD == type
    }

    fun isTypeZero(type: Int): Boolean {
        return type == TYPE_BASE
    }

    fun isTypeTwoOrThree(type: Int): Boolean {
        return type == TYPE_FOOTER || type == TYPE_ADD
    }

    fun isTypeThree(type: Int): Boolean {
        return type == TYPE_FOOTER
    }

    fun isKnownType(type: Int): Boolean {
        return type == TYPE_BASE || type == TYPE_ITEM || type == TYPE_ADD || type == TYPE_FOOTER
    }

    /**
     * True for 0, 2 and 3 only, so an unknown value such as 5 gives false here even though
     * isTypeOne also gives false.
     */
    fun isNotOneType(type: Int): Boolean {
        return type == TYPE_BASE || type == TYPE_ADD || type == TYPE_FOOTER
    }

    fun isTypeOne(type: Int): Boolean {
        return type == TYPE_ITEM
    }

    object ImageFormat {
        const val TYPE_JPEG = 11
        const val TYPE_GIF = 12
        const val TYPE_PNG = 13
        const val TYPE_BMP = 14
        const val TYPE_WBMP = 15
        const val TYPE_WEBP = 16
        val formatsByExtension: MutableMap<String, FormatEntry> = HashMap()
        /**
         * JPG and JPEG both register image/jpeg, so the second call overwrites the first with the
         * same TYPE_JPEG code.
         */
        val codesByMimeType: MutableMap<String, Int> = HashMap()
        fun isGifPath(path: String): Boolean {
            val formatEntry = getFormatForPath(path)
            return formatEntry != null && formatEntry.code == TYPE_GIF
        }

        fun isJpegPath(path: String): Boolean {
            val formatEntry = getFormatForPath(path)
            return formatEntry != null && formatEntry.code == TYPE_JPEG
        }

        fun isPngPath(path: String): Boolean {
            val formatEntry = getFormatForPath(path)
            return formatEntry != null && formatEntry.code == TYPE_PNG
        }

        private fun register(extension: String, code: Int, mimeType: String) {
            formatsByExtension[extension] = FormatEntry(code, mimeType)
            codesByMimeType[mimeType] = code
        }

        /**
         * Declared above the init block so its null initializer runs first; placed after init,
         * that null would overwrite the joined list.
         */
        var supportedExtensions: String? = null
        fun getFormatForPath(path: String): FormatEntry? {
            // Only text after the last dot counts, upper-cased with Locale.ROOT: "a.b/c.jpg" gives
            // "JPG" and so TYPE_JPEG, while a path with no dot yields null.
            val extensionIndex = path.lastIndexOf(".")
            return if (extensionIndex < 0) null else formatsByExtension[path.substring(extensionIndex + 1)
                .uppercase(Locale.ROOT)]
        }

        fun getCodeForMimeType(mimeType: String): Int {
            // Unknown MIME types give 0, which none of the image format codes 11 to 16 uses.
            return codesByMimeType[mimeType] ?: 0
        }

        class FormatEntry(// 格式
                var code: Int, // mimeType
                var mimeType: String)

        init {
            register("JPG", TYPE_JPEG, "image/jpeg")
            register("JPEG", TYPE_JPEG, "image/jpeg")
            register("GIF", TYPE_GIF, "image/gif")
            register("PNG", TYPE_PNG, "image/png")
            register("BMP", TYPE_BMP, "image/x-ms-bmp")
            register("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp")
            register("WEBP", TYPE_WEBP, "image/webp")
            val builder = StringBuilder()
            /**
             * HashMap key order, so the joined list need not follow registration order.
             */
            val extensions: Set<String> = formatsByExtension.keys
            for (extension in extensions) {
                if (builder.isNotEmpty()) {
                    builder.append(',')
                }
                builder.append(extension)
            }
            supportedExtensions = builder.toString()
        }
    }
}
