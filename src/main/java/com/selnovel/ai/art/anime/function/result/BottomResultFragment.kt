/*
 * Runs the bottom panel of the result screen: it shows the cropped source image, plays a scan-line
 * preview while a style is generated, reveals the result, and offers compare, redraw, change
 * image, save and share. All state flows through the activity-scoped ResultViewModel, whose
 * LiveData the fragment observes. Stage 1 is the loading phase, with touch disabled. Stage 2 shows
 * the result and enables touch. A horizontal style list and a category TabLayout are kept in step
 * in both directions, and the isResume, isTabSwitching and isDragging flags stop the two from
 * driving each other in a loop. Saving needs storage permission through PermissionX, with a
 * settings-screen fallback whose outcome returns through settingsLauncher.
 */
package com.selnovel.ai.art.anime.function.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.StyleEventTracker
import base.BaseBindingFragment
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.function.ServerDataMgr
import com.selnovel.ai.art.anime.function.dialog.ErrorAlertDialog
import com.selnovel.ai.art.anime.function.dialog.RateGuideDialog
import com.selnovel.ai.art.anime.function.dialog.SavePhotoErrorDialog
import com.selnovel.ai.art.anime.net.DataCacheUtil
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.isFaceFilter
import com.selnovel.ai.art.anime.net.bean.isStyleFilter
import app.util2.AppUtils
import app.device.DisplayUtil
import com.selnovel.ai.art.anime.util.PermissionNames
import com.selnovel.ai.art.anime.util.PermissionRequestState
import com.selnovel.ai.art.anime.util.dpToPx
import com.selnovel.ai.art.anime.util.ServerImageUtils
import com.selnovel.ai.art.anime.util.runQuietly
import com.selnovel.ai.art.anime.function.result.ScanlineListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.daldevia.base.ad.openad.OpenAdManager
import app.binding.FragmentBottomResultBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LogUtil
import app.permission.OemPermissionHelper
import permission.PermissionX
import share.ShareScene
import app.util.ClickDebouncer
import dialog.DialogState
import java.util.LinkedList

/**
 * 结果页底部面板：结果预览、原图对比、风格列表与分类 Tab、保存和分享。
 */
class BottomResultFragment : BaseBindingFragment<FragmentBottomResultBinding>() {

    /**
     * Gates taps on list items. It is false until enableTouchEvents runs in stage 2, and
     * disableTouchEvents sets it false again.
     */
    internal var isTouchEnabled: Boolean = false
    /**
     * When true, the next onTabSelected is swallowed. resetCurrentPosition sets it after a
     * programmatic scroll. It is cleared by onStop, by a reselect, or when onScrolled finds the
     * matching tab already selected.
     */
    private var isResume: Boolean = false
    /**
     * Becomes true after the first onResume, so resetCurrentPosition runs there only once per
     * fragment instance.
     */
    private var isFirstResume: Boolean = false
    /**
     * Fitted display size from updateImageSize. It stays null until the cropped image loads.
     * generateResult hands it to scanlineImage when createStep is 0.
     */
    private var imageSize: Size? = null
    /**
     * Lazy, so resources are read only once the fragment is attached.
     */
    private val cornerRadius by lazy {
        resources.getDimensionPixelSize(R.dimen.result_image_corner)
    }
    internal var flipAnimator: ObjectAnimator? = null
    /**
     * Run once when the second half of a flip made by createFlipAnimator ends, then cleared.
     */
    internal var pendingRunnable: Runnable? = null
    /**
     * Set after the cropped image's load callback fires, on success or failure. onProgressUpdate
     * shows the progress header only after this.
     */
    private var isImageLoaded = false
    /**
     * Also used as the marker value stored in pendingPermissionAction.
     */
    private val storagePermission = PermissionNames.getStoragePermission(true)
    /**
     * Time of the last click_contrast event. Touches within COMPARE_INTERVAL_MS of it send no
     * event.
     */
    private var lastCompareClickTime = 0L
    /**
     * Set to storagePermission when the user is forwarded to system settings. onPermissionResult
     * acts only on that value, and the request callback checks it so the save dialog is not shown
     * a second time.
     */
    private var pendingPermissionAction: String? = null
    /**
     * Last error dialog shown. After recreation, onCreate restores it from childFragmentManager by
     * tag so showErrorAlert can still dismiss it before showing a new one.
     */
    private var errorAlertDialog: ErrorAlertDialog? = null
    /**
     * Makes showCreateResult run once per loading cycle, even when both the resultReady and
     * adVisible observers call it. Stage 1 resets it.
     */
    private var isResultShown: Boolean = false
    /**
     * Registered as a field initializer so the registration happens before the fragment is
     * created, as the Activity Result API requires. The result code is ignored; onPermissionResult
     * re-reads the real grant state.
     */
    private val settingsLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(it)
        }
    /**
     * Scoped to the activity, so it is shared with FunctionActivity. It is assigned in onCreate,
     * and any use before that throws.
     */
    internal lateinit var viewModel: ResultViewModel
    /**
     * Rounded corners sized by cornerRadius. It is combined with CenterCrop for both qrImage loads
     * and the scan-line images.
     */
    private val imageTransformations by lazy {
        RoundedCorners(cornerRadiusPx())
    }
    /**
     * Horizontal manager for resultList. It is kept as a field because tab and scroll syncing
     * query its visible positions and scroll it directly.
     */
    private val mFilterListManager: LinearLayoutManager by lazy {
        object : LinearLayoutManager(this@BottomResultFragment.context, RecyclerView.HORIZONTAL, false) {}
    }
    /**
     * Adds a 4dp right gap after every item. It is a single lazy instance, so the remove-then-add
     * in setupRecyclerView never stacks gaps.
     */
    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        val space = 4.dpToPx()
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = space
            }
        }
    }
    /**
     * True while the list is jumping to a tab's category. onScrolled ignores scrolls during this
     * time so it does not select a different tab. The flag is cleared by the runnable posted after
     * the jump, by scroll idle, or by isResume.
     */
    private var isTabSwitching: Boolean = false
    /**
     * True while the user drags the list. Tab selections made by onScrolled during a drag must not
     * jump the list back to the category start.
     */
    private var isDragging: Boolean = false
    /**
     * Tab whose category id equals the current filter's styleId. If no category matches, it keeps
     * its previous value, which starts at 0.
     */
    private var selectedTabIndex = 0
    /**
     * List position of the current filter, set by resetCurrentPosition and by the loading
     * observer. onItemClick compares it with the tapped position to compute isFill.
     */
    internal var selectedItemPosition: Int = RecyclerView.NO_POSITION
    internal val recommendAdapter = RecommendAdapter(1)
    /**
     * One entry per tab, in the same order, so a tab position indexes this list directly. Each
     * entry's startIndex..endIndex is its span in the flat style list.
     */
    private var categoryList: List<ServerDataMgr.CategoryCacheBean> = mutableListOf()
    /**
     * Handles tab changes. It restyles the tab first, then swallows programmatic or drag-driven
     * selections, and otherwise jumps the list to the category's first item and requests that
     * category's filters.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return

            val bean = categoryList.getOrNull(tab.position)
            LogUtil.d(getLogTag(), "onTabSelected isResume:${isResume}, position = ${tab.position}, name = ${bean?.categoryBean?.styleName}, startIndex = ${bean?.startIndex}")
            updateTabTextView(tab, true)

            // This selection came from the scroll made by resetCurrentPosition, so the list is
            // already in place. Jumping to the category start would move it off the current
            // filter.
            if (isResume) {
                isResume = false
                return
            }

            // The list already shows this category because the drag selected the tab. isDragging
            // stays set here and is cleared at scroll idle.
            if (isDragging) {
                return
            }

            if (bean != null) {
                LogUtil.d("ServerData", "onTabSelected: [${tab.position}] - ${bean.categoryBean}, startIndex = ${bean.startIndex}")
                // The flag stays true until the posted runnable runs after the jump's layout. This
                // keeps onScrolled from reselecting a neighbouring tab in the meantime.
                isTabSwitching = true
                mFilterListManager.scrollToPositionWithOffset(bean.startIndex, 0)
                binding.resultList.post {
                    isTabSwitching = false
                }

                // New filter data for the category arrives later through rangeLiveData, which
                // refreshes the affected rows.
                ServerDataMgr.loadCategoryFilterList(viewModel.requestCode, bean.categoryBean.id)
            }

            // Only a real tap reaches this line, so any stale drag state is reset.
            isDragging = false
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabTextView(tab, false)
        }

        // Tapping the selected tab again only restyles it and clears a pending swallow. It does
        // not scroll.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            LogUtil.d(getLogTag(), "onTabReselected isResume:${isResume}, ${tab?.position} - ${tab?.text}")
            if (isResume) isResume = false

            updateTabTextView(tab, true)
        }
    }

    /**
     * Called on return from system settings. It re-runs the share flow if access is now granted,
     * and otherwise shows the save-error dialog again.
     */
    private fun onPermissionResult (activityResult: ActivityResult) {
        if (pendingPermissionAction == storagePermission) {
            context?.let {
                if (PermissionX.isGranted(it, storagePermission)) {
                    // With access granted, checkStoragePermission goes straight to its share
                    // action.
                    checkStoragePermission()
                } else {
                    showSaveDialog()
                }
            }
        }
        // Cleared in every case, so a later unrelated return from settings does nothing.
        pendingPermissionAction = null
    }
    private fun cornerRadiusPx(): Int = cornerRadius

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.titleBar.setOnClickBackListener { onBackClick() }
        ClickDebouncer.setDebouncedClickListener(binding.shareText) { onRedrawClick(it) }
        ClickDebouncer.setDebouncedClickListener(binding.actionText) { onChooseImageClick(it) }
        ClickDebouncer.setDebouncedClickListener(binding.shadowImage) { onShareClick(it) }
        binding.closeButton.setOnTouchListener { _, event ->
            onCompareTouch(binding.closeButton, event)
        }
    }

    /**
     * AppUtils.isFastClick drops rapid repeat taps before the event is sent and back navigation
     * runs.
     */
    private fun onBackClick() {
        if (AppUtils.isFastClick()) return
        StyleEventTracker.sendFilterEvent("click_result_back", viewModel.currentFilter)
        activity?.onBackPressed()
    }

    /**
     * Redraws only for filters of type 1, and does nothing when drawMode is 0. Other filter types
     * send the user to the home screen instead.
     */
    private fun onRedrawClick(view: View) {
         val filterBean = viewModel.currentFilter
        if (filterBean.getType() == 1) {
            if (viewModel.drawMode == 0) return
            LogUtil.d(getLogTag(), "按钮文案： ${binding.shareText.text}")

            // 已有缓存结果的风格直接重绘
            if (viewModel.findCacheResult(filterBean.filterId) != null) {
                // A cached result means the filter was drawn before. A null filter asks the view
                // model to redraw the current one, and the entrance is tagged as a redraw. Without
                // a cache, the filter itself is passed for a first creation.
                viewModel.entrance = "result_redraw"
                viewModel.redrawWithFilter(null)
                StyleEventTracker.sendFilterEvent("click_redraw", filterBean)
            } else {
                viewModel.redrawWithFilter(filterBean)
                StyleEventTracker.sendFilterEvent(
                    "click_create_result",
                    filterBean
                )
            }
            // After either request, the button shows the redraw text and icon.
            updateBottomButtonState(true)
        } else {
            (activity as? FunctionActivity)?.openHome()
        }

    }

    /**
     * Only available once the result stage (2) is reached. The change event is sent only for type
     * 1 filters.
     */
    private fun onChooseImageClick(view: View) {
        if (viewModel.stage.value != 2) return
        (activity as? FunctionActivity)?.openGallery()
        if (viewModel.currentFilter.getType() == 1) {
            StyleEventTracker.sendFilterEvent(
                "click_change",
                viewModel.currentFilter
            )
        }
    }

    /**
     * The scan animation stops so the share popup sits over a still image.
     */
    private fun onShareClick(view: View) {
        StyleEventTracker.sendFilterEvent("click_save_icon", viewModel.currentFilter)
        checkStoragePermission()
        binding.scanlineImage.stopScan()
    }

    /**
     * While the button is held, scanlineImage shows the source image and the button is dimmed to
     * 0.7 alpha. Release restores both. Returning false leaves the event to the view's own
     * handling.
     */
    private fun onCompareTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.qrImage.visibility = View.INVISIBLE
                binding.closeButton.alpha = 0.7f
                binding.scanlineImage.stopScan()
                binding.scanlineImage.setShowSrc(true)
            }

            MotionEvent.ACTION_UP -> {
                binding.qrImage.visibility = View.INVISIBLE
                binding.closeButton.alpha = 1f
                binding.scanlineImage.setShowSrc(false)
            }
        }
        // Every touch event passes this check, so at most one contrast event is sent per 30 s. For
        // example, a down at 0 s sends, the up at 2 s does not, and a down at 31 s sends again.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCompareClickTime >= COMPARE_INTERVAL_MS) {
            StyleEventTracker.sendFilterEvent(
                "click_contrast",
                viewModel.currentFilter
            )
            lastCompareClickTime = currentTime
        }
        return false
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are registered again if
     * the view is recreated.
     */
    private fun observeViewModel() {
        // When loading starts, the adapter's selection is remembered and its row is refreshed. If
        // the adapter has no selection, the previously remembered position is kept.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                if (recommendAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                    selectedItemPosition = recommendAdapter.selectedPosition
                }
                recommendAdapter.notifyItemChanged(selectedItemPosition)
            }
        }
        // Each result (fromCache, result) reloads scanlineImage with a source and result pair. The
        // ScanlineListener installed first takes over when that pair's scan ends.
        viewModel.generateResult.observe(viewLifecycleOwner) { (isCache, result) ->
            val startTime = SystemClock.elapsedRealtime()
            LogUtil.d("Tag_Function", "开始展示结果图 fromCache = ${isCache}")
            // When the scan of the new pair ends, the result is revealed (flip or fade) and
            // sharing enabled.
            binding.scanlineImage.listener = ScanlineListener(result, isCache, this, startTime)
            // createStep 0 is set by the filterSelection observer when a cached result exists.
            // Only then is the size measured from the cropped image reused.
            if (viewModel.createStep.value == 0) {
                binding.scanlineImage.currentSize = imageSize
            }

            // 隐藏扫描图片
            binding.scanlineImage.visibility = View.INVISIBLE
            // Style filters compare against the user's image, using srcUri and falling back to
            // originalUri. Other filters compare against the filter's own rendering image,
            // preferring the CDN URL.
            val src = if (viewModel.currentFilter.isStyleFilter()) {
                viewModel.srcUri?.path ?: viewModel.originalUri.path
            } else {
                viewModel.currentFilter.renderingImgCdnUrl ?: viewModel.currentFilter.renderingImgUrl
            }
            // 设置原始图片和结果图片
            binding.scanlineImage.setFilterData(
                -1, "", "", "", src, "", result?.resultUrl, ""
            )

        }
        // The feedback dialog waits while the permission gate's first flag is true. onResume
        // clears that flag.
        viewModel.adGate.observe(viewLifecycleOwner) { (showFeedback, showAd) ->
            if (viewModel.permissionGate.value?.first == true) return@observe
            if (showFeedback && showAd) {
                showFeedbackDialog()
            }
        }
        // Reacts to a style being picked. A cached result is shown at once. Otherwise
        // scanlineImage shows the style's preview image with the scan effect. Face filters also
        // load their rendering image into qrImage through the server model path.
        viewModel.filterSelection.observe(viewLifecycleOwner) { (selectedFilter, _) ->
            if (selectedFilter.isFaceFilter()) {
                loadImage(selectedFilter.renderingImgCdnUrl ?: selectedFilter.renderingImgUrl, false)
            }
            // Only a cached result with a non-null URL counts here.
            val cachedResult = viewModel.findCacheResult(selectedFilter.filterId)
            if (cachedResult?.resultUrl != null) {
                viewModel.createStep.value = 0
                viewModel.selectFilterResult(selectedFilter)
                // The share button is made visible but disabled, and the compare button is shown.
                // The face preview thumbnail loads from the cached result's source.
                binding.shadowImage.visibility = View.VISIBLE
                binding.shadowImage.isEnabled = false
                updateCompareVisibility(true)
                if (viewModel.currentFilter.isFaceFilter()) {
                    loadFacePreviewImage(cachedResult.srcUri)
                }
                return@observe
            }
            binding.qrImage.visibility = View.INVISIBLE
            //强制显示扫描图片
            binding.scanlineImage.visibility = View.VISIBLE
            updateCompareVisibility(false)
            binding.shadowImage.visibility = View.GONE
            binding.scanlineImage.hideTitle = false
            // Marks this path as different from the cached one (0). The generateResult observer
            // reuses imageSize only for 0.
            viewModel.createStep.value = 4
            // 有本地预览资源时优先使用
            val localImageBean = DataCacheUtil.getLocalImageBean(selectedFilter.filterId)
            // 重置扫描图片后加载预览图
            binding.scanlineImage.resetAndRedraw()

            // Both listener callbacks return false, so Glide still applies the loaded image or the
            // placeholder to the target. The listener only logs failures.
            binding.scanlineImage.loadImage(
                if (localImageBean != null) localImageBean.renderingImgResId else selectedFilter.renderingImgCdnUrl,
                if (localImageBean != null) localImageBean.renderingImgResId else selectedFilter.renderingImgUrl,
                R.drawable.ic_funtion_example,
                -1f,
                null,
                null,
                object : RequestListener<Drawable> {
                    // 加载获取资源过程中出错
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        LogUtil.d(
                            getLogTag(), "scanlineImage onLoadFailed: filterId : ${
                                selectedFilter.filterId
                            }, message :${e?.cause} url:${selectedFilter.renderingImgUrl}"
                        )
                        return false
                    }

                    // 加载并解码资源成功
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                },
                null
            )
        }
        // Null values are skipped; any other value, including a negative one, goes to
        // onProgressUpdate.
        viewModel.progressPercent.observe(viewLifecycleOwner) { percent ->
            percent?.let { onProgressUpdate(it) }
        }
        // Only in stage 1. The result is revealed once it is ready and either no ad is needed or
        // adVisible is already true. If the ad state arrives later, the adVisible observer below
        // performs the reveal, and isResultShown keeps it to one.
        viewModel.resultReady.observe(viewLifecycleOwner) { resultReady ->
            if (viewModel.stage.value == 1) {
                LogUtil.d(
                    "Tag_Function",
                    "resultMain drawFinish: $resultReady, needShowAd = ${viewModel.needShowAd}, adClose = ${viewModel.adVisible.value}"
                )
                if (resultReady && (!viewModel.needShowAd || viewModel.adVisible.value == true)) {
                    showCreateResult()
                }
            }
        }

        // This covers the other order: the result was ready first and adVisible became true
        // afterwards.
        viewModel.adVisible.observe(viewLifecycleOwner) { isAdVisible ->
            if (isAdVisible && viewModel.resultReady.value == true) {
                showCreateResult()
            }
        }

        // Stage 1 shows the cropped image alone, hides results and controls, and blocks touch.
        // Stage 2 shows the result views and re-enables touch.
        viewModel.stage.observe(viewLifecycleOwner) { stage ->
            when (stage) {
                1 -> {
                    //显示loading之前，肯定没创作结果
                    isResultShown = false
                    binding.qrImage.visibility = View.VISIBLE
                    binding.scanlineImage.visibility = View.INVISIBLE
                    binding.shadowImage.visibility = View.INVISIBLE
                    binding.titleBar.setTitle("")
                    binding.titleBar.setBackVisibility(View.INVISIBLE)
                    updateCompareVisibility(false)
                    //避免在loading的时候，点击对比图
                    disableTouchEvents()

                }

                2 -> {
                    // Posting the cached result, marked not from cache, runs the generateResult
                    // observer, which reloads scanlineImage with the newest result.
                    viewModel.postResult(false, viewModel.findCacheResult())
                    binding.qrImage.visibility = View.VISIBLE
                    binding.scanlineImage.visibility = View.VISIBLE
                    binding.shadowImage.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.INVISIBLE
                    binding.shadowImage.isEnabled = false
                    binding.titleBar.setBackVisibility(View.VISIBLE)
                    binding.titleBar.setTitle("")
                    val result = viewModel.findCacheResult()
                    if (result?.resultUrl != null) {
                        // The thumbnail loads only when the cached result has a URL.
                        loadFacePreviewImage(result.srcUri)
                    }
                    enableTouchEvents()
                    // The button reads redraw when a cached result exists, and create otherwise.
                    updateBottomButtonState(result != null)
                }
            }
        }
        // The scan and progress views are hidden before the dialog appears. ResultActionListener
        // receives the dialog's button actions.
        viewModel.errorEvent.observe(viewLifecycleOwner) { pair ->
            val code = pair.first
            val message = pair.second
            // Error codes are grouped for the dialog: -6, -3 and -1 become network (-1); -5, an
            // upload or image preparation failure, becomes -3; every other code, including the
            // server's -4 and -2, becomes server busy (-2).
            hideResultViews()
            showErrorAlert(
                when (code) {
                    -6 -> -1
                    -5 -> -3
                    -3, -1 -> -1

                    else -> -2
                },
                message,
                ResultActionListener(this)
            )
        }
    }

    /**
     * Finds the current filter in the given list, or in the adapter's items when none is given,
     * and scrolls only when that row is off screen. For example, with rows 3..7 visible, a filter
     * at 12 scrolls to 12 at the left edge and sets isResume to true; a filter at 5 leaves
     * isResume false. With no match, both fields keep their values.
     */
    internal fun resetCurrentPosition(list: List<ServerDataMgr.RecommendItemData>? = null) {
        val items = list ?: recommendAdapter.items
        var isScrolling = false
        for (i in items.indices) {
            val bean = items[i].filterBean
            if (bean?.filterId == viewModel.currentFilter.filterId) {
                selectedItemPosition = i
                val firstVisibleItemPosition = mFilterListManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = mFilterListManager.findLastVisibleItemPosition()
                if (selectedItemPosition < firstVisibleItemPosition || selectedItemPosition > lastVisibleItemPosition) {
                    mFilterListManager.scrollToPositionWithOffset(selectedItemPosition, 0)
                    isScrolling = true
                }
                // isResume records whether this call scrolled, so the tab selection that scroll
                // causes in onScrolled is swallowed.
                isResume = isScrolling
                break
            }
        }
        LogUtil.d(getLogTag(), "resetCurrentPosition currentFilterBean id :${viewModel.currentFilter.filterId}, position = $selectedItemPosition, isResume = $isResume")
    }


    /**
     * Opens the share popup once storage access is granted. The action converts the shown bitmap's
     * rect to screen coordinates by adding the view's on-screen offset, then passes it to
     * FunctionActivity.
     */
    internal fun checkStoragePermission() {
        val context = activity ?: return
        val action = {
            activity?.let { activity ->
                val rect = binding.scanlineImage.dstBitmapShowRectF
                val offset = DisplayUtil.getLocationOnScreen(binding.scanlineImage)
                rect.offset(offset.x.toFloat(), offset.y.toFloat())
                StyleEventTracker.sendFilterEvent(
                    "show_share_popup",
                    viewModel.currentFilter
                )
                if (activity is FunctionActivity) {
                    activity.showShareFragment(ShareScene.defaultScene(), rect)
                }
            }
        }
        // When access is already granted, the action runs at once and no request is made.
        if (PermissionX.isGranted(context, storagePermission)) {
            action()
            return
        }
        // Called just before the system permission dialog can appear.
        OpenAdManager.getInstance().interceptHotSplashOnce()
        PermissionX.fromFragment(this)
            .permissions(storagePermission)
            .onForwardToSettings { _, _ ->
                if (PermissionRequestState.skipStorageSettings) {
                    PermissionRequestState.skipStorageSettings = false
                    return@onForwardToSettings
                }
                // Otherwise the pending marker is set, so a return from settings lands in
                // onPermissionResult. The request callback also uses it to skip a second save
                // dialog.
                pendingPermissionAction = storagePermission
                showSaveDialog()
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    action()
                } else if (pendingPermissionAction != storagePermission) {
                    showSaveDialog()
                }
            }
    }

    /**
     * The face preview thumbnail appears with the compare button only for face filters. Hiding
     * always hides both.
     */
    internal fun updateCompareVisibility(isShow: Boolean) {
        if (isShow) {
            binding.closeButton.visibility = View.VISIBLE
            binding.previewImage.visibility = if (viewModel.currentFilter.isFaceFilter()) View.VISIBLE else View.GONE
        } else {
            binding.closeButton.visibility = View.GONE
            binding.previewImage.visibility = View.GONE
        }
    }


    /**
     * Sets clickability on each tab's view. Selecting a tab from code, as onScrolled and setupTabs
     * do, still works while clicks are off.
     */
    private fun updateTabsClickable(enabled: Boolean) {
        val tabs = binding.tabLayout
        LogUtil.d(getLogTag(), tabs.tabCount.toString())
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i)
            tab?.view?.isClickable = enabled
        }
    }

    /**
     * A dialog that is still showing is dismissed with state loss allowed, so this also works
     * after onSaveInstanceState. The tag matches the lookup in onCreate.
     */
    private fun showErrorAlert(
        errorType: Int,
        message: String,
        listener: ErrorAlertDialog.ErrorListener
    ) {
        errorAlertDialog?.let {
            if (DialogState.isShowing(it)) {
                it.dismissAllowingStateLoss()
            }
        }
        val dialog = ErrorAlertDialog.newInstance(errorType, message, viewModel.currentFilter)
        dialog.setOnClickListener(listener)
        errorAlertDialog = dialog
        dialog.show(childFragmentManager, "ErrorAlertDialog")
    }

    /**
     * The dialog's go action opens the permission settings screen through settingsLauncher, and
     * the return is handled by onPermissionResult.
     */
    private fun showSaveDialog() {
        SavePhotoErrorDialog().apply {
            this.filterBean = viewModel.currentFilter
            this.listener = object : SavePhotoErrorDialog.ConfirmListener {
                override fun onGo() {
                    OemPermissionHelper.startWithLauncher(this@BottomResultFragment.context, settingsLauncher)
                }
            }
        }.show(childFragmentManager, "ErrorSavePhotoDialog")
    }

    /**
     * Loads into qrImage. With useCdn true, the URL loads directly, bypassing memory and disk
     * caches. With false, it goes through ServerImageUtils' model and signature. The result is
     * always center-cropped with rounded corners and shown without animation.
     */
    private fun loadImage(
        url: String?,
        useCdn: Boolean = true,
        listener: ((Drawable?) -> Unit)? = null
    ) {
        activity ?: return
        val request = if (useCdn) {
            Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        } else {
            Glide.with(this)
                .load(ServerImageUtils.toModel(url))
                .signature(ServerImageUtils.getRequestOptions())
        }

        val finalRequest = if (listener != null) {
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true stops Glide from applying its failure handling to qrImage.
                    // The caller's callback receives null instead of a drawable.
                    listener(null)
                    LogUtil.d(getLogTag(), "load failed url: $url, message: ${e?.cause}")
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still place the drawable into qrImage after the
                    // callback has seen it.
                    listener(resource)
                    return false
                }

            })
        } else {
            request
        }

        finalRequest.transform(MultiTransformation(CenterCrop(), imageTransformations)).dontAnimate().into(binding.qrImage)
    }

    /**
     * The close and store actions do nothing. Submitting shows titleText as a thanks message that
     * fades from 1 to 0 over 1500 ms, then is hidden.
     */
    private fun showFeedbackDialog() {
        RateGuideDialog.show(childFragmentManager, viewModel.currentFilter, object : RateGuideDialog.RateGuideListener{
            override fun onClose() {}

            override fun onGoToStore(isPraise: Boolean) {}

            override fun onSubmit() {
                val thankView = binding.titleText
                thankView.visibility = View.VISIBLE
                thankView.alpha = 1f
                thankView.animate()
                    .setDuration(1500)
                    .setInterpolator(LinearInterpolator())
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            thankView.visibility = View.INVISIBLE
                        }
                    })
                    .start()
            }
        })
    }

    /**
     * The thumbnail is resized to the face preview dimensions and given corners that follow
     * previewImage's own scaleType.
     */
    private fun loadFacePreviewImage(uri: Uri?) {
        ServerImageUtils.loadImageInView(
            view = binding.previewImage,
            url = uri,
            resize = Size(
                resources.getDimensionPixelSize(R.dimen.result_face_preview_width),
                resources.getDimensionPixelSize(R.dimen.result_face_preview_height)
            ),
            transformation = listOf(
                RoundedCornersTransformation(
                    resources.getDimensionPixelSize(R.dimen.result_face_small_image_corner).toFloat()
                ).apply {
                    this.scaleType = binding.previewImage.scaleType
                })
        )
    }

    /**
     * Card flip in two halves of duration/2 each; for example, 600 ms gives 300 ms per half. The
     * hidden view turns 0° to -90°, the views swap visibility, then the shown view turns 90° to
     * 0°. Only the first-half animator is returned.
     */
    internal fun createFlipAnimator(
        toHideView: View,
        toShowView: View,
        duration: Long
    ): ObjectAnimator {
        // Camera distance scales with height, for example 800 px tall gives 8000, to soften the
        // perspective stretch during rotation.
        val distance = toHideView.height * 10f

        toHideView.cameraDistance = distance
        toShowView.cameraDistance = distance

        // Starting edge-on keeps the incoming view unseen until its half begins.
        toShowView.rotationY = 90f

        val hideAnim =
            ObjectAnimator.ofFloat(toHideView, View.ROTATION_Y, 0f, -90f)
                .setDuration(duration / 2)

        val showAnim =
            ObjectAnimator.ofFloat(toShowView, View.ROTATION_Y, 90f, 0f)
                .setDuration(duration / 2)


        hideAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                toHideView.visibility = View.INVISIBLE
                toShowView.visibility = View.VISIBLE
                showAnim.start()
            }
        })


        showAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Resetting the hidden view's angle lets it appear upright if it is shown again.
                // The pending runnable then runs once.
                toHideView.rotationY = 0f
                pendingRunnable?.run()
                pendingRunnable = null
            }
        })

        hideAnim.start()
        return hideAnim
    }

    /**
     * The ring takes the percent with negatives raised to 0, while the text shows the raw value.
     * For example, -1 sets the ring to 0, the text to "-1%", and hides the header.
     */
    private fun onProgressUpdate(percent: Int) {
        val clamped = percent.coerceAtLeast(0)
        binding.progressCircle.setProgressAnimated(clamped, false)
        binding.footerText.text = "$percent%"

        // 小于 0 时隐藏
        if (percent < 0) {
            binding.headerLayout.visibility = View.GONE
        } else {
            // 图片已加载且处于加载阶段时才显示
            if (isImageLoaded && viewModel.stage.value == 1) {
                if (binding.headerLayout.visibility != View.VISIBLE) {
                    binding.headerLayout.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Runs once per loading cycle. It fills the ring to 100, then after 500 ms moves to stage 2,
     * which makes the stage observer show the result views.
     */
    private fun showCreateResult() {
        if (isResultShown) return
        isResultShown = true
        onProgressUpdate(100)
        StyleEventTracker.sendFilterEvent(
            "show_create_result",
            viewModel.currentFilter
        )
        binding.progressCircle.postDelayed(
            { viewModel.stage.value = 2 }, 500
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_bottom_result

    /**
     * Selected tabs use 18sp text in the selected color with the indicator shown; unselected tabs
     * use 16sp and hide it. Tabs without the custom view from setupTabs are skipped silently.
     */
    private fun updateTabTextView(tab: TabLayout.Tab?, isSelect: Boolean) {
        if (tab == null) return
        LogUtil.d(getLogTag(), "updateTabTextView ${tab.position} - ${tab.text}, isSelect = $isSelect")
        val textView = tab.customView?.findViewById<TextView>(R.id.tab_text)
        val indicator = tab.customView?.findViewById<View>(R.id.tab_indicator)
        if (isSelect) {
            textView?.let {
                it.text = tab.text
                it.textSize = 18f
                it.setTextColor(
                    ContextCompat.getColor(it.context, R.color.result_tab_layout_selected_text_color)
                )
            }
            indicator?.visibility = View.VISIBLE
        } else {
            textView?.let {
                it.text = tab.text
                it.textSize = 16f
                it.setTextColor(
                    ContextCompat.getColor(it.context, R.color.result_tab_layout_normal_text_color)
                )
            }
            indicator?.visibility = View.GONE
        }
    }

    override fun getNavigationBarColor(): Int = R.color.common_bottom_area_bg_color

    override fun getTopView(): View = binding.titleBar

    /**
     * All ViewModel observers are registered here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the fragment shares one ResultViewModel with the host and its
        // other screens.
        viewModel = ViewModelProvider(requireActivity())[ResultViewModel::class.java]

        // On recreation, the restored error dialog is found again so showErrorAlert can dismiss it
        // later.
        savedInstanceState?.let {
            errorAlertDialog = childFragmentManager.findFragmentByTag("ErrorAlertDialog") as ErrorAlertDialog?
        }
    }

    /**
     * Cancels the thanks fade and drops the scan listener, which holds this fragment, while the
     * binding is still available.
     */
    override fun onDestroyView() {
        runQuietly {
            binding.titleText.animate().cancel()
            binding.scanlineImage.listener = null
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The list is re-aligned to the current filter on the first resume only.
        if (!isFirstResume) {
            resetCurrentPosition()
            isFirstResume = true
        }
        LogUtil.d(getLogTag(), "${viewModel.permissionGate.value?.first == true}")
        // Clears the first flag of permissionGate while keeping the second. The adGate observer
        // ignores updates while that flag is true.
        if (viewModel.permissionGate.value?.first == true) {
            viewModel.permissionGate.value = Pair(false, viewModel.permissionGate.value?.second == true)
        }
    }

    override fun onStop() {
        super.onStop()
        // A swallow left pending at stop would otherwise eat the user's next tab tap.
        isResume = false
    }

    /**
     * The scan plays once with its title hidden, using the same crop and corners as qrImage. Touch
     * stays off until stage 2.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        bindClickListeners()
        binding.scanlineImage.scanAnimCount = 1
        binding.scanlineImage.hideTitle = true
        binding.scanlineImage.imgTransformations = listOf(MultiTransformation(CenterCrop(), imageTransformations))
        disableTouchEvents()
        observeCategoryData()
        updateBottomButtonState(true)
        // useCdn is true only for style filters. The callback runs on success and failure, so
        // isImageLoaded is set either way, but the size is updated only when a drawable arrived.
        loadImage(viewModel.cropUri?.toString(), viewModel.currentFilter.isStyleFilter()) {
            it?.let {
                updateImageSize(it.intrinsicWidth, it.intrinsicHeight)
            }
            isImageLoaded = true
        }
    }

    /**
     * Fits the image's aspect ratio inside emptyLayout's current size. For example, in a 1000×1200
     * container an 800×600 image becomes 1000×750 and a 600×900 image becomes 800×1200. In a
     * 1000×200 container, a 2000×500 image first becomes 1000×250, then the second check cuts it
     * to 800×200.
     */
    private fun updateImageSize(width: Int, height: Int) {
        if (imageSize?.width == width && imageSize?.height == height) return
        val params = binding.emptyLayout.layoutParams

        // 图片宽高比
        val ratio = width.toFloat() / height

        if (width >= height) {
            // 横图：控件宽度撑满 emptyLayout
            params.width = binding.emptyLayout.width
            params.height = (params.width / ratio).toInt()
        } else {
            // 竖图：控件高度撑满 emptyLayout
            params.height = binding.emptyLayout.height
            params.width = (params.height * ratio).toInt()
        }

        // 兜底：如果宽或高超过 emptyLayout，再做一次缩放约束
        if (params.width > binding.emptyLayout.width) {
            params.width = binding.emptyLayout.width
            params.height = (params.width / ratio).toInt()
        } else if (params.height > binding.emptyLayout.height) {
            params.height = binding.emptyLayout.height
            params.width = (params.height * ratio).toInt()
        }

        binding.emptyLayout.layoutParams = params
        LogUtil.d(
            "Tag_Function",
            "图片大小：${width} * ${height}, 控件大小：${params.width} * ${params.height}, 容器大小：${binding.emptyLayout.width} * ${binding.emptyLayout.height}"
        )
        val size = Size(params.width, params.height)
        // The fitted size goes to scanlineImage and is cached for generateResult.
        binding.scanlineImage.currentSize = size
        imageSize = size
    }

    /**
     * isHover chooses both the ad gate key and the label: true means redraw and
     * "draw_from_redraw", false means create and "draw_from_bottom_filter_list". The 20×20 icon is
     * chosen as described below.
     */
    internal fun updateBottomButtonState(isHover: Boolean) {
        val context = context ?: return
        val gate = viewModel.getOrCreateAdConfig(
            if (isHover) "draw_from_redraw" else "draw_from_bottom_filter_list"
        )
        // The ad icon is used only when the gate's ad is switched on and is a reward ad.
        if (gate.isSwitchOn() && gate.isRewardType()) {
            binding.shareText.setIcon(
                ContextCompat.getDrawable(context, R.drawable.selector_btn_ad_icon),
                20,
                20
            )
        } else {
            binding.shareText.setIcon(
                ContextCompat.getDrawable(context, R.drawable.selector_result_create_icon),
                20,
                20
            )
        }
        binding.shareText.text = if (isHover) getString(R.string.redraw) else getString(R.string.create)
    }

    /**
     * Disables the redraw and change-image buttons, the tabs and list taps. The share and compare
     * buttons are left as they are.
     */
    private fun disableTouchEvents() {
        LogUtil.d(getLogTag(), "closeTouchEvent")
        binding.shareText.isEnabled = false
        binding.actionText.isEnabled = false
        updateTabsClickable(false)
        isTouchEnabled = false
    }

    internal fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont()).titleBar(getTopView())
            .navigationBarColor(getNavigationBarColor())
            .navigationBarDarkIcon(true).init()
    }

    /**
     * Rebuilds tabs and the list from the category data cached for this request code. It runs
     * again whenever loadingLiveData reports true while the list started empty.
     */
    private fun loadCategoryTabs() {
        categoryList = ServerDataMgr.getCategoryList(viewModel.requestCode)
        setupTabs(categoryList)
        setupRecyclerView()
    }

    private fun hideResultViews() {
        binding.headerLayout.visibility = View.INVISIBLE
        binding.scanlineImage.visibility = View.INVISIBLE
    }

    /**
     * Safe to call more than once: the selection listener is replaced, the decoration is removed
     * before it is added, and all scroll listeners are cleared before the new one is attached.
     */
    private fun setupRecyclerView() {
        recommendAdapter.selectionListener = (object : RecommendAdapter.RecommendSelectionListener {
            // A style counts as selected when it has a cached result with a non-blank URL. This
            // also decides the redraw or create label.
            override fun isSelected(data: FilterBean): Boolean = hasPromptText(data)

            override fun onItemClick(
                position: Int,
                data: FilterBean
            ) {
                // Taps are ignored while loading, and tapping the already selected row does
                // nothing.
                if (!isTouchEnabled) return
                if (recommendAdapter.selectedPosition == position) return

                recommendAdapter.updateSelection(position)
                val isHover = isSelected(data)
                updateBottomButtonState(isHover)
                val item = recommendAdapter.getItem(position)
                item?.filterBean?.let { bean ->
                    val isFill = selectedItemPosition == position
                    viewModel.applyFilter(bean)
                    viewModel.filterSelection.value = Pair(bean, isFill)
                    (activity as? FunctionActivity)?.setFilterBean(bean)
                    StyleEventTracker.sendFilterEvent(
                        "click_result_style",
                        bean
                    )
                    StyleEventTracker.trackFilterCreate(
                        bean,
                        "result"
                    )
                    LogUtil.d(getLogTag(), "click position $position, bean = $bean")
                }
            }

        })
        // Without an item animator, notifyItemChanged and range updates redraw rows in place
        // instead of animating.
        binding.resultList.itemAnimator = null
        binding.resultList.adapter = recommendAdapter
        binding.resultList.layoutManager = mFilterListManager
        binding.resultList.removeItemDecoration(itemDecoration)
        binding.resultList.addItemDecoration(itemDecoration)
        binding.resultList.clearOnScrollListeners()
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Categories already requested by this listener. The set starts empty again each time
            // setupRecyclerView attaches a new listener.
            val loadedCategoryIds = LinkedList<Int>()
            // Each scroll pass runs only when the first visible row changes.
            var lastFirstVisible: Int = -1

            // Walks the categories in order. The one holding the first visible row has its tab
            // selected, and every category overlapping the visible range is loaded once. For
            // example, with spans 0..9 and 10..19 and rows 8..14 visible, tab 0 is selected, both
            // categories load, and the walk stops at row 20.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A scroll started by resetCurrentPosition must still move the tab, and the
                // resulting onTabSelected is then swallowed.
                if (isResume) isTabSwitching = false
                if (isTabSwitching) return

                var position = mFilterListManager.findFirstVisibleItemPosition()
                if (position == lastFirstVisible) return
                lastFirstVisible = position
                val lastVisiblePosition = mFilterListManager.findLastVisibleItemPosition()

                LogUtil.d(
                    getLogTag(),
                    "onScrolled isResume:${isResume}, firstVisibleItemPosition = $position, lastVisibleItemPosition = $lastVisiblePosition"
                )
                var find = false
                for (i in categoryList.indices) {
                    val bean = categoryList[i]
                    val startIndex = bean.startIndex
                    if (position in startIndex..bean.endIndex) {
                        if (!find) {
                            LogUtil.d(getLogTag(), "onScrolled 当前第一个Item所处的分类选中位置：$i - ${bean.categoryBean.styleName}")
                            find = true
                            binding.tabLayout.getTabAt(i)?.let { tab ->
                                if (!tab.isSelected) {
                                    tab.select()
                                } else {
                                    // No selection to swallow: the flag would eat the next tab tap.
                                    isResume = false
                                }
                            }
                        }

                        if (!loadedCategoryIds.contains(bean.categoryBean.id)) {
                            loadedCategoryIds.add(bean.categoryBean.id)
                            ServerDataMgr.loadCategoryFilterList(viewModel.requestCode, bean.categoryBean.id)
                        }

                        // 继续查找可见范围内的下一个分类
                        position = bean.endIndex + 1
                        if (position > lastVisiblePosition) {
                            return
                        }
                    }
                }
            }

            // Dragging sets isDragging; idle clears both flags once the list has settled.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.d(getLogTag(), "onScrollStateChanged isResume:${isResume} newState:$newState")
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isTabSwitching = false
                        isDragging = false
                    }
                }
            }

        })

        // Posted so the list has been laid out and its height is known before items are sized.
        binding.resultList.post {
            adjustRecyclerViewHeight()
        }
    }

    /**
     * Item width is the list height minus the 4dp decoration gap. For example, a 300 px list at
     * density 3 gives 288. The measured height is then fixed in layout params before data is
     * loaded.
     */
    private fun adjustRecyclerViewHeight() {
        val totalHeight = binding.resultList.height
        val context = binding.resultList.context
        recommendAdapter.itemWidth = totalHeight - 4.dpToPx()
        val layoutParams = binding.resultList.layoutParams
        layoutParams.height = totalHeight
        binding.resultList.layoutParams = layoutParams
        fillBottomResultList()
    }

    /**
     * 加载所有Tab;
     */
    private fun setupTabs(list: List<ServerDataMgr.CategoryCacheBean>) {
        binding.tabLayout.removeAllTabs()
        val stage = viewModel.stage.value
        list.forEachIndexed { index, bean ->
            val tab = binding.tabLayout.newTab()
            tab.text = bean.categoryBean.styleName
            // 用自定义布局
            val view = LayoutInflater.from(binding.tabLayout.context)
                .inflate(R.layout.tablayout_tab, null)
            // Throws if the tab layout resource has no tab_text view.
            val typedView = view.findViewById<TextView>(R.id.tab_text)!!
            typedView.text = bean.categoryBean.styleName
            // 第一个留左边距，最后一个留右边距；其余不处理
            if (index == 0) {
                val lp = typedView.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart =
                    resources.getDimensionPixelSize(R.dimen.tabLayout_tab_left_margin)
                typedView.layoutParams = lp
            } else if (index == list.size - 1) {
                val lp = typedView.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd = resources.getDimensionPixelSize(R.dimen.tabLayout_tab_right_margin)
                typedView.layoutParams = lp
            }
            tab.customView = view
            tab.view.isClickable = stage == 2
            if (viewModel.currentFilter.styleId == bean.categoryBean.id) {
               selectedTabIndex = index
            }
            binding.tabLayout.addTab(tab)
        }
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // does not reach it. The explicit selectTab below does, as a reselect when the index is 0.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        val tab = binding.tabLayout.getTabAt(selectedTabIndex)
        tab?.let {
            LogUtil.d(getLogTag(), "当前默认选中的Tab下标：$selectedTabIndex - ${tab.text}")
            binding.tabLayout.selectTab(it)
        }
    }

    /**
     * Builds the tabs now. Each range update then refreshes only ranges that cover the first or
     * last visible row. For example, with rows 5..12 visible, (10, 6) covers 10..15 and is
     * refreshed, while (0, 3) is ignored.
     */
    private fun observeCategoryData() {
        loadCategoryTabs()
        ServerDataMgr.rangeLiveData.observe(viewLifecycleOwner) {
            // it 是 Pair(positionStart, itemCount)
            val firstPosition = mFilterListManager.findFirstVisibleItemPosition()
            val lastPosition = mFilterListManager.findLastVisibleItemPosition()
            if ((firstPosition < it.first + it.second && it.first <= firstPosition) || (it.first + it.second > lastPosition && it.first <= lastPosition) ) {
                recommendAdapter.notifyItemRangeChanged(it.first, it.second)
            }
        }
        // If categories were not ready yet, the tabs are rebuilt each time loadingLiveData emits
        // true for the life of the view.
        if (categoryList.isEmpty()) {
            ServerDataMgr.loadingLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    loadCategoryTabs()
                }
            }
        }
    }

    /**
     * True only when the filter has a cached result with a non-blank URL.
     */
    private fun hasPromptText(data: FilterBean): Boolean {
        val cachedResult = viewModel.findCacheResult(data.filterId)
        if (cachedResult?.resultUrl.isNullOrBlank()) {
            return false
        }
        return true
    }

    /**
     * Undoes disableTouchEvents, and is called when stage 2 begins.
     */
    private fun enableTouchEvents() {
        LogUtil.d(getLogTag(), "openTouchEvent")
        binding.shareText.isEnabled = true
        binding.actionText.isEnabled = true
        updateTabsClickable(true)
        isTouchEnabled = true
    }

    /**
     * The list is built on a background dispatcher, then submitted and aligned to the current
     * filter on the main thread. The coroutine runs in the view model's scope, not the view's.
     */
    private fun fillBottomResultList() {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val data = ServerDataMgr.getRecommendItemList()
            withContext(Dispatchers.Main) {
                recommendAdapter.submitList(data)
                resetCurrentPosition(data)
            }
        }

    }

    companion object {
        const val TAG = "BottomResultFragment"

        /**
         * 30000 ms, so at most one contrast event is sent per 30 seconds.
         */
        const val COMPARE_INTERVAL_MS = 30000
    }
}
