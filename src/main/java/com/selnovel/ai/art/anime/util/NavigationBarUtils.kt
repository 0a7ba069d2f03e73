package com.selnovel.ai.art.anime.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object NavigationBarUtils {

    val TAG = NavigationBarUtils::class.java.simpleName

    /**
     * Returned by getNavigationBarHeight until updateNavigationBarHeight or setNavigationBarHeight
     * runs.
     */
    private var navigationBarHeight = 99

    /**
     * Negative means not yet resolved; setting a negative value forces the next read to query
     * resources again.
     */
    private var cachedNavigationBarHeight = -1

    /**
     * For activity: compares the content view height with the real screen height.
     * For context: checks the property "config_showNavigationBar", else the system property "qemu.hw.mainkeys".
     */
    @SuppressLint("ResourceType")
    fun hasNavigationBar(context: Context): Boolean {
        if (context is Activity) {
            // Before layout this height is 0, so the check returns true. Example: screen 2400,
            // content 2274, bar 126 gives 126 >= 126, so true.
            val height = context.findViewById<View>(android.R.id.content).height
            val navigationBarHeight = resolveNavigationBarHeight(context)
            val point = Point()
            context.windowManager.defaultDisplay.getRealSize(point)
            return point.y - height >= navigationBarHeight
        } else {
            val res = context.resources
            // getIdentifier returns 0 when the resource does not exist.
            val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
            if (id > 0) {
                return res.getBoolean(id)
            } else {
                try {
                    val systemPropertiesClazz = Class.forName("android.os.SystemProperties")
                    val getMethod = systemPropertiesClazz.getMethod("get", String::class.java)
                    // "1" gives false and "0" gives true; any other value or a reflection failure
                    // ends in false.
                    val navigationBarOverride = getMethod.invoke(systemPropertiesClazz, "qemu.hw.mainkeys") as String
                    if ("1" == navigationBarOverride) return false
                    if ("0" == navigationBarOverride) return true
                } catch (e: Exception) {
                }
            }
            return false
        }
    }

    fun getNavigationBarHeight(): Int {
        return this.navigationBarHeight
    }

    /**
     * Stores 0 when no navigation bar is detected, else the navigation bar height.
     */
    fun updateNavigationBarHeight(context: Context): Int {
        // Either check is enough; the stored height comes from the system dimension, not from the
        // measured inset.
        navigationBarHeight = when(hasNavigationBar(context) || hasNavigationBarInset(context)) {
            true -> resolveNavigationBarHeight(context)
            false -> 0
        }

        return navigationBarHeight
    }

    fun getCachedNavigationBarHeight(): Int {
        return cachedNavigationBarHeight
    }

    /**
     * Reads the navigation bar height once from the system dimension and caches it.
     */
    private fun resolveNavigationBarHeight(context: Context): Int {
        if (cachedNavigationBarHeight < 0) {
            val res = context.resources
            val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
            // The value is kept until setCachedNavigationBarHeight resets it, even if the device
            // configuration changes.
            cachedNavigationBarHeight = res.getDimensionPixelSize(id)
        }

        return cachedNavigationBarHeight
    }

    /**
     * Lays out the content stable and behind the status bar, replacing all previously set flags.
     */
    @RequiresApi(16)
    fun enterLayoutStable(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View
            .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Hides the status bar and lays out the content behind it, replacing all previously set flags.
     */
    fun enterLayoutFullscreen(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Lays out the content stable and behind the navigation bar, replacing all previously set flags.
     */
    @RequiresApi(16)
    fun enterHideNavigation(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    /**
     * Hides status and navigation bar and lays out the content behind them, keeping previously set flags.
     */
    @RequiresApi(16)
    fun enterImmersiveMode(activity: Activity) {
        val decorView = activity.window.decorView
        // ORs onto the current flags instead of replacing them.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }


    /**
     * Hides the navigation bar, replacing all previously set flags.
     */
    @RequiresApi(16)
    fun hideNavigationBarStable(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
    }

    /**
     * Shows navigation and status bar again
     */
    @RequiresApi(16)
    fun exitHideNavigation(activity: Activity) {
        val decorView = activity.window.decorView
        // Clears only the two hide flags; the layout flags stay, so content still lays out behind
        // the bars.
        decorView.systemUiVisibility = decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN).inv()
    }

    fun setNavigationBarHeight(height: Int) {
        this.navigationBarHeight = height
    }

    fun setCachedNavigationBarHeight(height: Int) {
        this.cachedNavigationBarHeight = height
    }

    /**
     * Checks whether the content view of an activity reports visible navigation bar insets with a positive bottom.
     */
    @SuppressLint("ResourceType")
    fun hasNavigationBarInset(context: Context?): Boolean {
        if (context !is Activity) return false

        val view = context.findViewById<View>(android.R.id.content)
        // Root insets are unavailable until the view is attached.
        if (!view.isAttachedToWindow) return false
        val windowInsets = ViewCompat.getRootWindowInsets(view)
        if (windowInsets != null && windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            return insets.bottom > 0
        }

        return false
    }
}
