package com.selnovel.ai.art.anime.util

import android.Manifest
import android.os.Build

/**
 * Names of the runtime permissions the app asks for.
 */
object PermissionNames {

    /**
     * Reading the user's photos: READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE
     * before.
     */
    @JvmStatic
    fun requiredPermissionForMedia(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
