/*
 * Base activity that runs a fixed startup sequence for its subclasses. onCreate sets the layout
 * from getLayoutResId, then calls initView, initData and setupImmersionBar in that order, so the
 * views already exist when the bar setup reads getTopView. Subclasses change status and navigation
 * bar handling by overriding the open hook methods. The class also drops some orientation requests
 * on API 26 and shows dialog fragments without opening a second copy of one that is already
 * showing.
 */
package com.selnovel.ai.art.anime.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.selnovel.ai.art.anime.R
import com.gyf.immersionbar.ImmersionBar
import dialog.DialogState
import util.OrientationRequestCheck
import app.util2.LogUtil

abstract class BaseActivity : AppCompatActivity() {

    val simpleName: String = javaClass.simpleName

    /**
     * 初始化控件
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    abstract fun getLayoutResId(): Int

    /**
     * When the top view sits in a RelativeLayout, only its top margin is set, using the status bar
     * height when the offset hook returns -1, and ImmersionBar is not called. Otherwise
     * ImmersionBar styles both bars and uses the top view as the title bar.
     */
    open fun setupImmersionBar() {
        val topView = getTopView()
        var offsetTop = getTopMarginOffset()
        if (offsetTop == -1) {
            offsetTop = ImmersionBar.getStatusBarHeight(this)
        }
        if (topView != null && topView.parent is RelativeLayout) {
            topView.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin = offsetTop
                }
                topView.layoutParams = it
            }
        } else {
            ImmersionBar.with(this).statusBarDarkFont(isFitsSystemWindows()).titleBar(topView).navigationBarColor(getNavigationBarColor()).navigationBarDarkIcon(true).run {
                // A non-null override replaces the navigation color set just above, and init then
                // applies the whole configuration.
                getNavigationBarColorOverride()?.let {
                    navigationBarColor(it)
                }
                init()
            }
        }
    }

    /**
     * -1 is a sentinel that means use the status bar height; any other value becomes the margin
     * directly, so 0 removes it.
     */
    open fun getTopMarginOffset(): Int {
        return -1
    }

    @ColorRes
    open fun getNavigationBarColor(): Int {
        return R.color.navigation_bar_bg_color
    }

    @ColorRes
    open fun getNavigationBarColorOverride(): Int? {
        return null
    }

    open fun getTopView(): View? {
        return null
    }

    /**
     * 是否占用顶部状态栏
     */
    open fun isFitsSystemWindows(): Boolean {
        // This value is also passed to statusBarDarkFont, so returning true asks for dark status
        // bar text.
        return false
    }

    /**
     * On API 26 only, a request that the check rejects is logged and dropped; every other version
     * forwards to the platform.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Guard for Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OrientationRequestCheck.shouldSkipOrientationRequest(this)) {
            LogUtil.logWarn("avoid calling setRequestedOrientation when Oreo.")
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView can find views, and setupImmersionBar runs last
        // because it reads getTopView.
        setContentView(getLayoutResId())
        initView()
        initData()
        setupImmersionBar()
    }
    /**
     * Reuses the fragment registered under the tag and returns early if it is still showing.
     * Otherwise it creates the fragment through the class's no-argument constructor, and
     * reflection throws if that constructor is missing.
     */
    fun <T : DialogFragment> showDialogFragment(tag: String, dialogFragmentClazz: Class<T>) {
        val existsDialogFragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment under this tag that is not a DialogFragment becomes null here, so a new
        // dialog is created with the same tag.
        var newDialogFragment: DialogFragment? = existsDialogFragment as? DialogFragment
        if (newDialogFragment != null && DialogState.isShowing(newDialogFragment)) {
            // the dialogFragment is still showing.
            return
        }
        if (newDialogFragment == null) {
            newDialogFragment = dialogFragmentClazz.getDeclaredConstructor().newInstance()
        }
        newDialogFragment?.show(supportFragmentManager, tag)
    }
}
