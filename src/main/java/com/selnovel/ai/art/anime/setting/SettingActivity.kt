/*
 * Shows a settings screen whose two debounced rows open the privacy policy and terms of service
 * pages through AppUtils.openWebUrl, with a rounded header image loaded by Glide. getTopView reads
 * the binding, so it only works after initView has created it.
 */
package com.selnovel.ai.art.anime.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.util.ClickDebouncer
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.util.dpToPx
import com.bumptech.glide.Glide
import app.binding.SettingActivityBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.util2.AppUtils

class SettingActivity : BaseActivity() {

    private lateinit var binding: SettingActivityBinding

    /**
     * The private click handlers here stay callable from initView because a class can reach its
     * companion's private members.
     */
    companion object SettingLauncher {
        private const val PRIVACY_POLICY_URL =
            "https://docs.example/document/privacy-policy"
        private const val TERMS_OF_SERVICE_URL =
            "https://docs.example/document/terms-of-service"

        /**
         * start page
         *
         * @param context context
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            // A non-Activity context, such as an application context, has no task to join, so the
            // new-task flag is required for startActivity to succeed there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private fun onPrivacyPolicyClick(view: View) {
            AppUtils.openWebUrl(view.context, PRIVACY_POLICY_URL)
        }

        private fun onTermsOfServiceClick(view: View) {
            AppUtils.openWebUrl(view.context, TERMS_OF_SERVICE_URL)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun getNavigationBarColor(): Int {
        return R.color.main_bg_color
    }

    override fun getTopView(): View {
        return binding.titleBar
    }

    override fun initView() {
        // Binds to the view found under csl_root instead of inflating, so the content layout must
        // already be set and must contain that id.
        binding = SettingActivityBinding.bind(findViewById(R.id.csl_root))
        ClickDebouncer.setDebouncedClickListener(binding.frameLayout1) { SettingActivity.onPrivacyPolicyClick(it) }
        ClickDebouncer.setDebouncedClickListener(binding.frameLayout2) { SettingActivity.onTermsOfServiceClick(it) }
        Glide.with(this)
            .load(R.drawable.bg_setting)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(8f.dpToPx().toInt()))))
            .into(binding.iconImage)
    }

    override fun initData() {
    }
}
