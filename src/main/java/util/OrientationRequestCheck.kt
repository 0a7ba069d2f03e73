package util

import android.app.Activity

object OrientationRequestCheck {

    /**
     * Android 8.0 throws when a translucent or floating activity requests an orientation ("Only
     * fullscreen opaque activities can request orientation"), so such activities skip the request.
     */
    @JvmStatic
    fun shouldSkipOrientationRequest(activity: Activity): Boolean {
        // The attribute ids must be in ascending order: windowIsFloating < windowIsTranslucent.
        val typedArray = activity.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent)
        )
        try {
            return typedArray.getBoolean(0, false) || typedArray.getBoolean(1, false)
        } finally {
            typedArray.recycle()
        }
    }
}
