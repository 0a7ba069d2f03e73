/*
 * Shows a five-star rating prompt. Five stars send the user to the Play Store listing, and fewer
 * stars are recorded as submitted feedback. The companion decides whether to show the dialog from
 * a stored flag and the save-success count. It turns the flag off after a five-star confirm or
 * once the count passes 7. Star taps update selectedIndex, which the confirm and close handlers
 * read to pick their branch and their analytics remark. The listener and filter are set through
 * newInstance before the dialog is shown.
 */
package com.selnovel.ai.art.anime.function.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.StyleEventTracker
import app.binding.FragmentRateGuideBinding
import app.device.PackageUtil
import app.stat.StatisticsTracker
import app.storage.MmkvStore
import app.util.ClickDebouncer
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.share.fragment.AppImageShareFragment

/**
 * RateGuideDialog
 *
 * 用于收集用户评分，并在 5 星时引导去应用商店好评。
 */
class RateGuideDialog : DialogFragment(R.layout.fragment_rate_guide) {

    companion object {
        const val TAG = "RateGuideDialog"
        const val KEY_NEED_SHOW_RATE_GUIDE = "key_bool_need_show_rate_guide"

        /**
         * 是否还需要展示评分引导弹窗。
         */
        fun needShowRateGuide(): Boolean {
            // Defaults to true, so the prompt stays eligible until false is stored, either after a
            // five-star confirm or once the count exceeds 7.
            return MmkvStore.getInstanceLazy().getBoolean(KEY_NEED_SHOW_RATE_GUIDE, true)
        }

        /**
         * 保存是否需要展示评分引导弹窗的开关值。
         */
        fun saveNeedShowRateGuide(needShow: Boolean) {
            MmkvStore.getInstanceLazy().putBool(KEY_NEED_SHOW_RATE_GUIDE, needShow)
        }

        /**
         * 创建评分引导弹窗实例。
         * @param filter 当前滤镜信息
         * @param listener 交互监听器
         */
        @JvmStatic
        fun newInstance(
            filter: FilterBean?,
            listener: RateGuideListener? = null
        ): RateGuideDialog {
            // Listener and filter are assigned as plain properties on the new instance, not passed
            // as fragment arguments.
            return RateGuideDialog().apply {
                this.listener = listener
                this.filter = filter
            }
        }

        /**
         * 显示评分引导弹窗。
         * 仅在 session 为 1、3、7 时展示，session 超过 7 后不再展示。
         * @param fragmentManager 用于显示弹窗的 FragmentManager
         * @param filter 当前滤镜信息
         * @param listener 交互监听器
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            filter: FilterBean?,
            listener: RateGuideListener? = null
        ) {
            if (!needShowRateGuide()) {
                return
            }
            // Counts 1, 3 and 7 show the dialog, and 2 or 4 to 6 show nothing and leave the flag
            // on. A count of 8 shows nothing and stores false, so every later call returns at the
            // flag check.
            val session = AppImageShareFragment.saveSuccessCount
            if (session == 1 || session == 3 || session == 7) {
                newInstance(filter, listener).show(fragmentManager, TAG)
            }
            if (session > 7) {
                saveNeedShowRateGuide(false)
            }
        }
    }

    interface RateGuideListener {
        /**
         * 用户关闭弹窗。
         */
        fun onClose()

        /**
         * 用户提交了反馈（这里用来表示 1~4 星提交反馈）。
         */
        fun onSubmit()

        /**
         * 用户点击去应用商店好评。
         * @param success 是否成功拉起商店或浏览器
         */
        fun onGoToStore(success: Boolean)
    }

    /**
     * Set by newInstance and cleared in onDestroy, so the dialog holds no reference to the caller
     * once it is destroyed.
     */
    var listener: RateGuideListener? = null
    var filter: FilterBean? = null

    private lateinit var binding: FragmentRateGuideBinding

    /**
     * Zero-based index of the highest selected star, or -1 when none is selected; the confirm
     * button is enabled only while it is 0 to 4.
     */
    private var selectedIndex = -1

    /**
     * Stored number of times this dialog's view has been created, sent with the show event.
     */
    private val KEY_SHOW_COUNT = "key_rate_guide_show_count"

    private fun getShowCount(): Int {
        return MmkvStore.getInstanceLazy().getInt(KEY_SHOW_COUNT, 0)
    }

    private fun saveShowCount(count: Int) {
        MmkvStore.getInstanceLazy().putInt(KEY_SHOW_COUNT, count)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRateGuideBinding.bind(view)

        // ******** 弹窗样式相关 ********
        isCancelable = false
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // close or confirm button.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.apply {
                setWindowAnimations(R.style.DialogBottomInOutTheme)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 弹窗不获取焦点
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }

        // 点击策略：再次点击已选中的同一颗星时取消全部选择。
        val onStarClick = View.OnClickListener { v ->
            if (v == null) {
                return@OnClickListener
            }
            var targetIndex = starViews.indexOf(v)
            // Tapping the star that is already the top selected one clears the rating. With
            // selectedIndex 2, tapping the third star again gives -1, which deselects every star
            // and disables confirm.
            if (targetIndex == selectedIndex && v.isSelected) {
                targetIndex = -1
            }
            selectedIndex = targetIndex
            // Stars up to and including the target are selected, so a target of 3 lights the first
            // four.
            starViews.forEachIndexed { i, star ->
                star.isSelected = i <= targetIndex
            }
            binding.btnConfirm.isEnabled = targetIndex >= 0 && targetIndex < starViews.size
            // 底部按钮文案根据评分自动切换。
            binding.btnConfirm.text = if (targetIndex == starViews.lastIndex) {
                getString(R.string.go_to_review)
            } else {
                getString(R.string.submit)
            }
        }
        for (star in starViews) {
            star.setOnClickListener(onStarClick)
            // Each view creation starts with no stars lit, matching selectedIndex -1.
            star.isSelected = false
        }

        ClickDebouncer.setDebouncedClickListener(binding.btnConfirm) { onConfirmClick(it) }

        ClickDebouncer.setDebouncedClickListener(binding.ivClose) { onCloseClick(it) }

        // Incremented on each view creation, so the first show reports "1".
        val showCount = getShowCount() + 1
        saveShowCount(showCount)
        StyleEventTracker.sendFilterEvent("show_reviews_dialog", filter, showCount.toString())
    }

    /**
     * 评分区域星星视图列表。
     */
    private val starViews by lazy {
        arrayOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)
    }

    /**
     * 点击右上角关闭按钮。
     */
    private fun onCloseClick(view: View) {
        // The remark is the star count, or "0" when the dialog is closed with nothing selected.
        StyleEventTracker.sendFilterEvent("click_reviews_close", filter, (selectedIndex + 1).toString())
        listener?.onClose()
        dismissAllowingStateLoss()
    }

    /**
     * 点击底部主按钮；5 星时跳商店，1~4 星时记录提交反馈。
     */
    private fun onConfirmClick(view: View) {
        // Confirm is enabled only with a selection, so the else branch handles one to four stars.
        if (selectedIndex == starViews.lastIndex) {
            // 5 星去商店好评, 并关闭展示评分引导弹窗的开关
            val packageName = "com.selnovel.ai.art.anime"
            val marketUri = "market://details?id=$packageName"
            val browserUri = "https://play.google.com/store/apps/details?id=$packageName"
            // opened reports whether the market or the browser URI could be launched, and it is
            // passed on to onGoToStore.
            val opened = PackageUtil.openMarketOrBrowser(view.context, marketUri, browserUri)
            listener?.onGoToStore(opened)
            // Five stars turn the prompt off for good, while lower ratings leave the flag set.
            saveNeedShowRateGuide(false)
            StatisticsTracker.trackEventOnly("click_reviews_go")
        } else {
            // 非5星只记录提交反馈.
            listener?.onSubmit()
            // The remark is the star count, so index 2 sends "3".
            StatisticsTracker.trackWithRemark("click_reviews_submit", (selectedIndex + 1).toString())
        }
        dismissAllowingStateLoss()
    }

}
