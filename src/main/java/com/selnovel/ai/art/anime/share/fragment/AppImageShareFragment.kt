/*
 * Shows a finished image in a share screen, with a grid of share channels, a save button gated by
 * an ad scene, and an ad-gated watermark removal flow. Arguments built by createArguments are read
 * in onCreate and readShareScene. initView loads the preview and wires the grid. Tapping a channel
 * asks the shared ResultViewModel to prepare a file, and initData's observer hands that file to
 * the channel's executor. isAdPending is shared by the save and watermark paths so that only one
 * ad request runs at a time; the result of the last save feeds the flag sent when the page is
 * left.
 */
package com.selnovel.ai.art.anime.share.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.util.ServerImageUtils
import com.selnovel.ai.art.anime.util.runQuietly
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daldevia.base.ad.common.interf.AdTimingPolicy
import app.binding.AppImageShareBaseBinding
import app.device.SizeUtils
import app.analytics.StyleEventTracker
import app.storage.MmkvStore
import app.util.ClickDebouncer
import app.util.ParcelableExtras
import log.d
import log.lD
import ad.scene.AdSceneManager
import ad.scene.AdSceneConfig
import share.ShareScene
import share.ShareChannel
import action.ShareCallback
import adapter.ShareListAdapter
import adapter.ShareItemListener
import helper.ShareHelper
import base.BaseBindingFragment

/**
 * The binding, layout and top view come from BaseBindingFragment; initView and initData are its
 * hooks, and both use the view model assigned in onCreate.
 */
class AppImageShareFragment : BaseBindingFragment<AppImageShareBaseBinding>() {

    companion object {
        const val TAG = "AppImageShareFragment"
        const val SHARE_SCENE_KEY = "PARAM_SHARE_SCENE"
        const val SHARE_DST_RECT_KEY = "PARAM_SHARE_DST_RECT"
        const val SAVE_SUCCESS_COUNT_KEY = "key_int_save_image_success_count"
        /**
         * Pairs with readShareScene and onCreate, which read the same two keys back; a null
         * dstRect is stored as is and then skips the preview load.
         */
        fun createArguments(shareScene: ShareScene, dstRect: RectF?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(SHARE_SCENE_KEY, shareScene)
            bundle.putParcelable(SHARE_DST_RECT_KEY, dstRect)
            return bundle
        }

        /**
         * Backed by MmkvStore in the companion, so the count persists and is shared by every
         * instance of this fragment, starting from 0 when unset.
         */
        var saveSuccessCount: Int
            get() = MmkvStore.instance.getInt(SAVE_SUCCESS_COUNT_KEY, 0)
            set(value) {
                MmkvStore.instance.putInt(SAVE_SUCCESS_COUNT_KEY, value)
            }
    }

    /**
     * Scoped to the activity, so it shares generateResult, shareFile and the gates with other
     * screens of the same activity.
     */
    private lateinit var viewModel: ResultViewModel
    private var dstRect: RectF? = null
    private val cornerRadius by lazy {
        SizeUtils.dpToPx(context, 12f)
    }

    /**
     * Ensures a single fragment instance adds at most one to saveSuccessCount, however many saves
     * succeed.
     */
    private var saveCounted = false
    private val roundedTransform by lazy { RoundedCorners(cornerRadius) }

    private val shareHelper = ShareHelper()
    /**
     * Holds the result of the last save, not whether an ad was shown; it is passed on through
     * permissionGate and adGate.
     */
    private var isWatermarkAdShown = false
    /**
     * True while a save or watermark ad request is in flight; clicks that arrive meanwhile are
     * only logged.
     */
    private var isAdPending = false
    private var transformations: List<Transformation<Bitmap>>? = null
    private var watermarkDialog: RemoveWatermarkDialog? = null // 水印弹窗引用

    /**
     * Falls back to ShareScene.defaultScene() when arguments are missing or hold another type;
     * each call reads the bundle again.
     */
    private fun readShareScene(): ShareScene =
        (arguments?.getSerializable(SHARE_SCENE_KEY) as? ShareScene) ?: ShareScene.defaultScene()

    /**
     * Leaves the page only when the "page_back" scene reports success; it then pops the
     * FunctionActivity back stack and publishes (true, isWatermarkAdShown) on adGate.
     */
    private fun exitPage() {
        AdSceneManager.checkShowSceneByName(
            "page_back",
            "page_back_share",
            object : AdSceneManager.BaseSceneCallback() {
                override fun onResult(success: Boolean, config: AdSceneConfig?) {
                    if (!success) return
                    val activity = activity
                    if (activity is FunctionActivity) {
                        activity.popBackStack()
                    }
                    viewModel.adGate.value = (true to isWatermarkAdShown)
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.fragment_app_image_share
    override fun getTopView(): View = binding.titleBar
    override fun initData(savedInstanceState: Bundle?) {
        // Each emission pairs a channel with a prepared file; a null file or a detached context
        // drops the emission before anything is shared.
        viewModel.shareFile.observe(viewLifecycleOwner) {
            val (item, shareImage) = it
            val shareFile = shareImage ?: return@observe
            val context = context ?: return@observe
            // The helper must hold the source file before the executor runs, because the same
            // helper instance is passed to share().
            shareHelper.shareSrcImgFile = shareFile
            // Compares against the fifth entry of the scene's items, so a scene with fewer than
            // five items would throw here.
            if (item == readShareScene().items[4]) {
                viewModel.permissionGate.value = (true to isWatermarkAdShown)
            }
            item.executor.share(
                context,
                viewModel.currentFilter,
                shareHelper,
                readShareScene(),
                item,
                ShareCallback(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation; when it is null, initView loads no preview.
        dstRect = ParcelableExtras.getParcelableFromBundle(arguments, SHARE_DST_RECT_KEY, RectF::class.java)
        viewModel = ViewModelProvider(requireActivity()).get(ResultViewModel::class.java)
    }

    override fun onDestroyView() {
        // Cancels the pending ad-error fade so its end listener does not touch the binding after
        // the view is gone.
        runQuietly { binding.cslAdError.animate().cancel() }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on each resume because the "click_save" config can change while the page is
        // hidden.
        refreshSaveButtonIcon()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        bindListeners()
        // The target rect sets the decode size; with no result, the " " fallback is blank and
        // loadImage returns without requesting anything.
        dstRect?.let { dstRect ->
            val url = viewModel.generateResult.value?.second?.resultUrl ?: " "
            loadImage(
                requireContext(),
                url,
                dstRect.width().toInt(),
                dstRect.height().toInt(),
            ) { bitmap ->
                binding.ivPreview.setImageBitmap(bitmap)
                getLogTag().d("params width:${dstRect.width()} height:${dstRect.height()}")
            }
        }
        // Five columns laid out vertically, so a scene with seven channels fills one full row and
        // two cells of the next.
        binding.listShare.layoutManager = GridLayoutManager(requireContext(), 5, LinearLayoutManager.VERTICAL, false)
        binding.listShare.adapter = ShareListAdapter(readShareScene(), object : ShareItemListener {
            override fun onItemClick(position: Int, item: ShareChannel) {
                viewModel.prepareShareImage(item)
            }
        })
        // 如果已去除水印，隐藏去水印按钮
        viewModel.findCacheResult()?.let { resultBean ->
            if (resultBean.hadRemoveWaterMark) {
                binding.flWatermark.visibility = View.GONE
                binding.ivWatermarkClose.visibility = View.GONE
            }
        }
    }

    private fun bindListeners() {
        // An empty listener makes the root clickable, so taps on empty areas are consumed here and
        // do not reach views beneath the fragment.
        binding.root.setOnClickListener { }
        binding.titleBar.setOnClickBackListener {
            exitPage()
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and both back paths
        // go through exitPage.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPage()
            }
        })

        ClickDebouncer.setDebouncedClickListener(binding.btnSave) {
            StyleEventTracker.sendFilterEvent("click_share_save", viewModel.currentFilter)
            if (isAdPending) {
                getLogTag().lD("正在等待广告中。。。")
                return@setDebouncedClickListener
            }
            // Set before the scene request so that repeat taps are ignored until onResult clears
            // it.
            isAdPending = true
            AdSceneManager.checkShowSceneByName(
                "click_save",
                "click_save",
                object : AdSceneManager.BaseSceneCallback() {
                    override fun onResult(success: Boolean, config: AdSceneConfig?) {
                        isAdPending = false
                        // Shows the error banner only when the ad failed and the config forces it;
                        // any other outcome, including a failed optional ad, goes on to saveImage.
                        if (!success && config?.force == true) {
                            StyleEventTracker.sendFilterEvent(
                                "show_save_ad_fail",
                                viewModel.currentFilter,
                            )
                            // Cancels any running fade, resets the banner to opaque, holds it for
                            // 1000 ms, then fades it out and hides it when the fade ends.
                            binding.cslAdError.animate().cancel()
                            binding.cslAdError.visibility = View.VISIBLE
                            binding.cslAdError.alpha = 1f
                            binding.cslAdError.animate()
                                .alpha(0f)
                                .setListener(object : android.animation.AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: android.animation.Animator) {
                                        super.onAnimationEnd(animation)
                                        binding.cslAdError.visibility = View.GONE
                                    }
                                })
                                .setStartDelay(1000)
                                .start()
                        } else {
                            saveImage()
                        }
                    }
                },
                object : AdTimingPolicy {
                    override fun getLoadTime(): Long = 3000
                    override fun isExpired(): Boolean = true
                    override fun getLastShowTime(): Long = 500
                    // Reflects the pending flag, so it reports false once onResult has cleared it.
                    override fun canShow(): Boolean = isAdPending
                    override fun recordShow() {
                        binding.loadingViewAd.show()
                    }

                    // Hides the loading view shown by recordShow before reporting the limit.
                    override fun isFrequencyLimited(): Boolean {
                        binding.loadingViewAd.hide()
                        return true
                    }
                },
            )
        }

        // Shared by the close icon and the watermark frame so that both start the same
        // "remove_watermark" scene; the scene result goes to handleSaveAdResult.
        val watermarkListener = View.OnClickListener {
            if (isAdPending) {
                getLogTag().lD("正在等待广告中。。。")
                return@OnClickListener
            }
            StyleEventTracker.sendFilterEvent("click_watermark_icon", viewModel.currentFilter)
            AdSceneManager.checkShowSceneByName(
                "remove_watermark",
                "remove_watermark",
                object : AdSceneManager.BaseSceneCallback() {
                    override fun onResult(success: Boolean, config: AdSceneConfig?) {
                        handleSaveAdResult(success, config)
                    }

                    // With canHandleForceAd returning true, a forced ad runs the default handling
                    // first and then opens the watermark dialog.
                    override fun doWorkWhenForceAd(
                        adScene: String,
                        entrance: String,
                        callback: AdSceneManager.SceneCallback,
                        policy: com.daldevia.base.ad.common.interf.AdTimingPolicy?,
                        config: AdSceneConfig,
                    ) {
                        super.doWorkWhenForceAd(adScene, entrance, callback, policy, config)
                        showWatermarkDialog(config)
                    }

                    override fun canHandleForceAd(): Boolean = true
                },
            )
        }
        ClickDebouncer.setDebouncedClickListener(binding.ivWatermarkClose, watermarkListener)
        ClickDebouncer.setDebouncedClickListener(binding.flWatermark, watermarkListener)
    }

    /**
     * Does nothing for a blank URL, so imgCallback is never called in that case.
     */
    private fun loadImage(context: Context, url: String, width: Int, height: Int, imgCallback: (bitmap: Bitmap) -> Unit) {
        if (url.isBlank()) {
            return
        }
        // CenterCrop runs before RoundedCorners inside one MultiTransformation, so the 12 dp
        // corners are cut on the cropped bitmap.
        transformations = listOf<Transformation<Bitmap>>(MultiTransformation(CenterCrop(), roundedTransform))
        var request = Glide
            .with(context)
            .asBitmap()
            .load(ServerImageUtils.toModel(url))
            .signature(ServerImageUtils.getRequestOptions())
        // Overrides the size only when both sides are positive; a zero-width rect loads at Glide's
        // default target size.
        if (width > 0 && height > 0) {
            request = request.override(width, height)
        }
        transformations?.let { request = request.transform(*it.toTypedArray()) }
        request.placeholder(R.drawable.default_img_thumbnail)
            .listener(object : RequestListener<Bitmap> {
                // Returning true stops Glide from setting the bitmap on the target itself, so
                // imgCallback is what puts it into ivPreview.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    getLogTag().d("load true")
                    imgCallback.invoke(resource)
                    return true
                }

                // Returning false lets Glide's normal failure handling run on ivPreview.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    getLogTag().d("load false")
                    return false
                }
            })
            .into(binding.ivPreview)
    }

    private fun refreshSaveButtonIcon() {
        val config = AdSceneManager.getConfig("click_save")
        // A forced "click_save" config adds a 16 by 16 ad icon to the save button; otherwise the
        // icon is removed.
        if (config != null && config.force) {
            binding.btnSave.setIcon(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_ad),
                16,
                16,
            )
        } else {
            binding.btnSave.setIconDrawable(null)
        }
    }

    /**
     * adFailed opens the dialog in its ad-error state and sends an extra failure event; the
     * reference is kept until the dialog is dismissed.
     */
    private fun showWatermarkDialog(config: AdSceneConfig, adFailed: Boolean = false) {
        val dialog = RemoveWatermarkDialog()
        dialog.showAdErrorOnStart = adFailed
        dialog.onDismissListener = android.content.DialogInterface.OnDismissListener {
            watermarkDialog = null
        }
        dialog.callback = object : RemoveWatermarkDialog.WatermarkDialogCallback {
            override fun onCloseClicked() {
                StyleEventTracker.sendFilterEvent(
                    "click_watermark_close_icon",
                    viewModel.currentFilter,
                )
            }

            // Sets the pending flag before dispatching the ad, so the watermark buttons ignore
            // clicks until handleSaveAdResult clears it.
            override fun onWatchVideoClicked() {
                isAdPending = true
                StyleEventTracker.sendFilterEvent(
                    "click_watermark_ad_icon",
                    viewModel.currentFilter,
                )
                AdSceneManager.dispatchAd(
                    "remove_watermark",
                    "remove_watermark",
                    object : AdSceneManager.BaseSceneCallback() {
                        override fun onResult(success: Boolean, config: AdSceneConfig?) {
                            handleSaveAdResult(success, config)
                        }
                    },
                    object : com.daldevia.base.ad.common.interf.AdTimingPolicy {
                        override fun getLoadTime(): Long = 3000
                        override fun isExpired(): Boolean = true
                        override fun getLastShowTime(): Long = 500
                        override fun canShow(): Boolean = isAdPending
                        override fun recordShow() {
                            binding.loadingViewAd.show()
                        }

                        override fun isFrequencyLimited(): Boolean {
                            binding.loadingViewAd.hide()
                            return true
                        }
                    },
                    config,
                )
            }
        }
        dialog.show(childFragmentManager, "RemoveWatermarkDialog")
        StyleEventTracker.sendFilterEvent("show_watermark_dialog", viewModel.currentFilter)
        if (adFailed) {
            StyleEventTracker.sendFilterEvent("show_watermark_ad_fail", viewModel.currentFilter)
        }
        watermarkDialog = dialog
    }

    /**
     * Only a failed forced ad reopens the dialog in its error state. Every other outcome,
     * including success=false with force=false, marks the cached result as watermark-free and
     * hides both watermark controls.
     */
    private fun handleSaveAdResult(success: Boolean, config: AdSceneConfig?) {
        isAdPending = false
        if (!success && config?.force == true) {
            showWatermarkDialog(config, adFailed = true)
        } else {
            viewModel.findCacheResult()?.hadRemoveWaterMark = true
            binding.flWatermark.visibility = View.GONE
            binding.ivWatermarkClose.visibility = View.GONE
        }
    }

    /**
     * The callback stores the outcome in isWatermarkAdShown; only the first success on this
     * instance increments the persisted count, so two successful saves raise it from 3 to 4 once.
     */
    private fun saveImage() {
        viewModel.saveResultImage(requireContext()) { success ->
            isWatermarkAdShown = success
            if (success && !saveCounted) {
                saveCounted = true
                saveSuccessCount++
                getLogTag().d("saveSuccessCount:$saveSuccessCount")
            }
            showSaveResult(success)
        }
    }

    /**
     * Timeline: fades in over 500 ms, then 1500 ms after posting it fades out over 500 ms and is
     * hidden, gone at about 2000 ms; the opposite label is hidden first so that only one shows.
     */
    private fun showSaveResult(success: Boolean) {
        if (success) {
            StyleEventTracker.sendFilterEvent("show_save_succeed", viewModel.currentFilter)
            binding.tvSaveFailed.visibility = View.GONE
            binding.tvSaveSuccess.visibility = View.VISIBLE
            val anim = AlphaAnimation(0f, 1f).apply { duration = 500 }
            binding.tvSaveSuccess.startAnimation(anim)
            binding.tvSaveSuccess.postDelayed({
                val fade = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p: Animation?) {}
                        override fun onAnimationRepeat(p: Animation?) {}
                        override fun onAnimationEnd(p: Animation?) {
                            // The delayed callback can run after the view is destroyed, so binding
                            // access here and below is wrapped and errors are ignored.
                            try {
                                binding.tvSaveSuccess.visibility = View.GONE
                            } catch (_: Exception) {
                            }
                        }
                    })
                }
                try {
                    binding.tvSaveSuccess.startAnimation(fade)
                } catch (_: Exception) {
                }
            }, 1500)
        } else {
            StyleEventTracker.sendFilterEvent("show_save_fail", viewModel.currentFilter)
            binding.tvSaveSuccess.visibility = View.GONE
            binding.tvSaveFailed.visibility = View.VISIBLE
            val anim = AlphaAnimation(0f, 1f).apply { duration = 500 }
            binding.tvSaveFailed.startAnimation(anim)
            binding.tvSaveFailed.postDelayed({
                val fade = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p: Animation?) {}
                        override fun onAnimationRepeat(p: Animation?) {}
                        override fun onAnimationEnd(p: Animation?) {
                            try {
                                binding.tvSaveFailed.visibility = View.GONE
                            } catch (_: Exception) {
                            }
                        }
                    })
                }
                try {
                    binding.tvSaveFailed.startAnimation(fade)
                } catch (_: Exception) {
                }
            }, 1500)
        }
    }
}
