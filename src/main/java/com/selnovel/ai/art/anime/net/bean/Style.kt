/*
 * Filter tab codes with helpers that label a code, match a FilterBean's tabCode, and classify a
 * URL by its extension.
 */
package com.selnovel.ai.art.anime.net.bean

const val TAB_CODE_STYLE = 1001

const val TAB_CODE_FACE = 1002

/**
 * Unknown codes give an empty string.
 */
fun tabCode2Str(tabCode: Int): String {
    return when (tabCode) {
        TAB_CODE_STYLE -> "滤镜"
        TAB_CODE_FACE -> "换脸"
        else -> ""
    }
}

fun FilterBean.isFaceFilter(): Boolean {
    return tabCode == TAB_CODE_FACE
}

fun FilterBean.isStyleFilter(): Boolean {
    return tabCode == TAB_CODE_STYLE
}

fun String?.isImageUrl(): Boolean {
    if (this == null) {
        return false
    }
    // The extension must end the string, in any case, optionally followed by a query, so
    // "a.PNG?x=1" matches but "a.png/b" does not.
    val imageExtensionRegex = "(?i)\\.(jpg|jpeg|png|gif|bmp|webp|tiff|svg)(\\?\\S*)?$".toRegex()
    return imageExtensionRegex.find(this) != null
}

fun String?.isVideoUrl(): Boolean {
    if (this == null) {
        return false
    }
    val videoExtensionRegex =
        "(?i)\\.(mp4|flv|avi|mov|wmv|mkv|webm|mpg|mpeg|3gp|3gpp|ogv|ogg|ts)(\\?\\S*)?$".toRegex()
    return videoExtensionRegex.find(this) != null
}
