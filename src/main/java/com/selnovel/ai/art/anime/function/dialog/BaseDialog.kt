/*
 * Provides a base DialogFragment whose overridable properties control window size, dim amount, top
 * inset and system bar styling, each applied at a fixed lifecycle point. onViewCreated resizes the
 * window first and then applies the top inset, and onStart sets the dim amount. Every show variant
 * and both dismiss variants are wrapped so that exceptions do not escape to the caller. A single
 * onDismissListener can be set; onDismiss fires it once and then clears it.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.util.runQuietly
import com.gyf.immersionbar.ImmersionBar

abstract class BaseDialog : DialogFragment {

    /**
     * Cleared after each dismissal, so a caller that shows the same instance again has to set it
     * again.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onStart() {
        // This runs in onStart because the dialog window exists by then. Reading the property
        // means a subclass override takes effect here without further code.
        super.onStart()
        // 使用 getter，子类覆写后这里自动生效
        dialog?.window?.setDimAmount(dimAmount)
    }

    /**
     * Once state is saved, dismissal allows state loss. Other errors from dismissal are printed
     * and swallowed, and the dialog stays up.
     */
    override fun dismiss() {
        try {
            if (isStateSaved) super.dismissAllowingStateLoss() else super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        runQuietly {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the fragment's own dismiss handling. Setting it to null
        // afterwards means it fires at most once per assignment.
        onDismissListener?.onDismiss(dialog)
        onDismissListener = null
    }

    /**
     * 导航栏颜色
     */
    @get:ColorRes
    open val navigationBarColor: Int
        get() = if (activity is BaseActivity) {
            (activity as BaseActivity).getNavigationBarColor()
        } else {
            // Used when the host activity is not a BaseActivity, or when there is no host
            // activity.
            R.color.navigation_bar_bg_color
        }

    /**
     * 顶部间距值，-1 表示使用状态栏高度
     *
     * 内容 View 的父布局为 RelativeLayout 时修改其 topMargin，否则交给沉浸式处理。
     */
    open val topMargin: Int
        get() = ViewGroup.MarginLayoutParams.MATCH_PARENT

    /**
     * 标记内容 View
     */
    open val contentView: View?
        get() = null

    /**
     * 状态栏是否使用深色字体
     */
    open val isStatusBarDarkFont: Boolean
        get() = false

    /**
     * 指定弹窗窗口的宽度（px），不大于 0 表示不修改
     *
     * 子类覆写后，在 onViewCreated 中自动应用。
     */
    open val contentWidth: Int
        get() = 0

    /**
     * 指定弹窗窗口的高度（px），不大于 0 表示不修改
     *
     * 子类覆写后，在 onViewCreated 中自动应用。
     */
    open val contentHeight: Int
        get() = 0

    /**
     * 弹窗遮罩透明度，默认 0.8
     *
     * 子类覆写此值可统一控制遮罩深浅，无需在 onStart 中重复调用 setDimAmount。
     */
    open val dimAmount: Float
        get() = 0.8f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window is sized before the inset is applied. Both run after super, so the content
        // view already exists.
        applyWindowLayout()
        applyTopInset()
    }

    open fun applyTopInset() {
        val contentView = this.contentView
        val top = topMargin
        // Example: the default value is MATCH_PARENT (-1), so the inset becomes the status bar
        // height; an override returning 24 uses 24 px as given.
        val topInset = if (top == ViewGroup.MarginLayoutParams.MATCH_PARENT) {
            ImmersionBar.getStatusBarHeight(this)
        } else {
            top
        }
        // Only a content view whose parent is a RelativeLayout gets the margin set directly. In
        // every other case, including a null contentView, ImmersionBar handles the inset through
        // titleBar and also styles the bars.
        if (contentView != null && contentView.parent is RelativeLayout) {
            val params = contentView.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = topInset
            }
            // The params are assigned back so the view picks up the new margin and lays out again.
            contentView.layoutParams = params
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont)
                .titleBar(contentView)
                .navigationBarColor(navigationBarColor)
                .navigationBarDarkIcon(true)
                .init()
        }
    }

    fun applyWindowLayout() {
        val w = contentWidth
        val h = contentHeight
        // When neither size is positive, the window keeps its default size and background.
        if (w <= 0 && h <= 0) return
        // Returns without doing anything when there is no dialog or window, for example when the
        // fragment is not shown as a dialog.
        val window = dialog?.window ?: return
        val layoutParams = window.attributes ?: return
        if (w > 0) layoutParams.width = w
        if (h > 0) layoutParams.height = h
        // A transparent background replaces the default window background, so only the content is
        // drawn at the chosen size.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes = layoutParams
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // On failure this returns -1 instead of the back-stack id that the framework call would
        // return.
        return try {
            super.show(transaction, tag)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
