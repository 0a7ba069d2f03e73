package com.selnovel.ai.art.anime.util

/**
 * One-shot flags: when set, the next forward-to-settings of that permission is skipped.
 */
object PermissionRequestState {
    @JvmStatic
    var skipStorageSettings: Boolean = false

    @JvmStatic
    var skipCameraSettings: Boolean = false
}
