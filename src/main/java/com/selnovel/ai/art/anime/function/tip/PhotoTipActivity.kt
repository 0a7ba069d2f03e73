/*
 * Shows a one-off tip screen before photo selection, then hands the same filter, entrance and tab
 * code on to FunctionActivity.startWithoutTip. The companion keeps a persisted count of
 * confirmations. Once that count reaches MAX_CLICK_COUNT, start refuses to open the screen and
 * returns false, so the caller can go on without the tip. initView reads the intent extras and
 * binds the layout. Each confirmed tap on btnOk logs an event, bumps the count, launches the next
 * screen and closes this one.
 */
package com.selnovel.ai.art.anime.function.tip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.StyleEventTracker
import app.binding.ActivityPhotoTipBinding
import app.storage.MmkvStore
import app.util.ParcelableExtras
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.net.bean.FilterBean
import app.util2.AppUtils

class PhotoTipActivity : BaseActivity() {

    /**
     * Bound in initView; getTopView reads it, so getTopView must not run before initView.
     */
    private lateinit var binding: ActivityPhotoTipBinding
    private var filterBean: FilterBean? = null
    private var entrance = 1
    private var tabCode = 1001

    companion object {

        @JvmStatic
        fun start(context: Context, filterBean: FilterBean, entrance: Int, tabCode: Int): Boolean {
            // The tip stops showing once the user has selected a photo MAX_CLICK_COUNT times
            if (readClickCount() >= MAX_CLICK_COUNT) return false

            val intent = Intent(context, PhotoTipActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key_filter_bean", filterBean)
            intent.putExtra("key_entrance", entrance)
            intent.putExtra("key_tab_code", tabCode)
            context.startActivity(intent)
            return true
        }

        /**
         * Kept in a persistent key-value store, so the count survives app restarts.
         */
        const val CLICK_COUNT_KEY = "key_click_select_photo_count_hqwie"
        const val MAX_CLICK_COUNT = 3

        private fun readClickCount(): Int {
            return MmkvStore.getInstanceLazy().getInt(CLICK_COUNT_KEY, 0)
        }

        private fun writeClickCount(count: Int) {
            MmkvStore.getInstanceLazy().putInt(CLICK_COUNT_KEY, count)
        }
    }

    override fun getLayoutResId() = R.layout.activity_photo_tip

    override fun getTopView(): View {
        return binding.titleBar
    }

    override fun initView() {
        filterBean = ParcelableExtras.getParcelableExtra(intent, "key_filter_bean", FilterBean::class.java)
        // The defaults 1 and 1001 match the field initializers, so a missing extra leaves the
        // fields unchanged.
        entrance = intent?.getIntExtra("key_entrance", 1) ?: 1
        tabCode = intent?.getIntExtra("key_tab_code", 1001) ?: 1001

        binding = ActivityPhotoTipBinding.bind(findViewById<View>(R.id.sv_root)!!)
        binding.btnOk.setOnClickListener { onPhotoClick(it) }
        filterBean?.let {
            StyleEventTracker.trackFilterEventDefaults("show_phototips_page", it)
        }
    }

    override fun initData() {

    }

    private fun onPhotoClick(view: View) {
        if (AppUtils.isFastClick()) return
        // With no filter bean the tap does nothing: no event, no count change, and the screen
        // stays open.
        filterBean?.let {
            if (it.styleId <= 0) {
                // When styleId is zero or negative, extras is passed as null explicitly; otherwise
                // the tracker's default extras are used.
                StyleEventTracker.trackFilterEventDefaults("click_selectphoto", it, extras = null)
            } else {
                StyleEventTracker.trackFilterEventDefaults("click_selectphoto", it)
            }
            // Read-modify-write on the stored count. After the third confirmed tap it holds 3, and
            // from then on start returns false.
            writeClickCount(readClickCount() + 1)
            FunctionActivity.startWithoutTip(this, it, entrance, tabCode)
            finish()
            // Called after finish, so the next screen enters with bottom_enter and this one leaves
            // with no exit animation.
            overridePendingTransition(R.anim.bottom_enter, 0)
        }
    }
}
