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

    /**
     * The permission asked before saving or sharing an image: WRITE_EXTERNAL_STORAGE for a write
     * below Android 10, otherwise the media read permission.
     */
    @JvmStatic
    fun getStoragePermission(write: Boolean): String =
        if (write && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            requiredPermissionForMedia()
        }
}
