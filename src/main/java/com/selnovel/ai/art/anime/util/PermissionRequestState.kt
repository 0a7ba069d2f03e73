package com.selnovel.ai.art.anime.util

/**
 * One-shot flags: when set, the next forward-to-settings of that permission is skipped.
 */
object PermissionRequestState {
    @JvmStatic
    var skipStorageSettings: Boolean = false

    @JvmStatic
    var skipCameraSettings: Boolean = false

    /**
     * True while the first-use album permission request is still owed.
     */
    @JvmStatic
    var albumPending: Boolean = true
}
