/*
 * Reads strings and drawables through AppUtils' application context, so callers need no Context of
 * their own.
 */
package com.selnovel.ai.art.anime.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util2.AppUtils

/**
 * Resource getters on the application context.
 */
object ResourceUtil {

    @JvmStatic
    fun getString(@StringRes resId: Int): String {
        return AppUtils.getAppContext().getString(resId)
    }

    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        // The args are spread into getString's varargs. For example, "%1$d items" with 3 gives "3
        // items".
        return AppUtils.getAppContext().getString(resId, *formatArgs)
    }

    /**
     * Null when the drawable cannot be loaded.
     */
    @JvmStatic
    fun getDrawableOrNull(@DrawableRes resId: Int): Drawable? {
        // Any exception from the lookup, such as an unknown id, becomes null instead of reaching
        // the caller.
        return try {
            ContextCompat.getDrawable(AppUtils.getAppContext(), resId)
        } catch (e: Exception) {
            null
        }
    }
}
