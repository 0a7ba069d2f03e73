/*
 * Shows the chosen filter's preview above a bottom-sheet grid from which the user picks a source
 * image. The grid holds fixed items (a header row, a camera tile, an album tile, up to eight
 * random recent photos, two bundled demo images, then a row that depends on album permission),
 * followed by album pages that the gallery view model adds later. Tapping a tile stores the item
 * on the activity-scoped ResultViewModel, then either requests a permission and opens a capture
 * screen or hands the image URIs to FunctionActivity. Camera and album results, permission grants
 * and save events all come back through refreshData or FunctionActivity.handleImageSelected.
 */
package com.selnovel.ai.art.anime.function.funmain

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.StyleEventTracker
import base.BaseFragment
import app.binding.FunMainFragmentBinding
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.home.adapter.LoadStateAdapter
import com.selnovel.ai.art.anime.module.camera.CameraActivity
import com.selnovel.ai.art.anime.module.camera.TakePictureActivity
import com.selnovel.ai.art.anime.module.gallery.GalleryAdapter
import com.selnovel.ai.art.anime.module.gallery.GalleryUtil
import com.selnovel.ai.art.anime.module.gallery.GalleryViewModel
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.net.DataCacheUtil
import com.selnovel.ai.art.anime.net.bean.FilterBean
import app.device.DisplayUtil
import com.selnovel.ai.art.anime.util.PermissionNames
import com.selnovel.ai.art.anime.util.PermissionRequestState
import com.selnovel.ai.art.anime.util.dpToPx
import com.selnovel.ai.art.anime.util.runSafely
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.daldevia.base.ad.openad.OpenAdManager
import app.util.ParcelableExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LogUtil
import app.permission.OemPermissionHelper
import app.stat.StatisticsTracker
import app.storage.MmkvStore

class FunMainFragment : BaseFragment<FunMainFragmentBinding>() {
    override fun getTopView(): View = binding.titleBar

    override fun getLayoutId(): Int = R.layout.fragment_fun_main
    /**
     * Read from the fragment arguments in initView; if it is absent the activity is finished and
     * initView returns before any view setup.
     */
    private lateinit var data: FilterBean
    /**
     * Holds the permission the settings screen was opened for, so that onPermissionResult knows
     * which grant to recheck on return; it is cleared after every result.
     */
    private var pendingPermission: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val albumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onAlbumResult(result) }
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onPermissionResult(result) }
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onCameraResult(result) }
    /**
     * Both view models are scoped to the activity, so the stored filter, galleryBean and saveEvent
     * are shared with the other screens of FunctionActivity.
     */
    private val funMainViewModel: ResultViewModel by lazy {
        ViewModelProvider(requireActivity())[ResultViewModel::class.java]
    }
    private val galleryViewModel: GalleryViewModel by lazy {
        ViewModelProvider(requireActivity())[GalleryViewModel::class.java]
    }
    private val galleryAdapter: GalleryAdapter = GalleryAdapter()
    private val concatAdapter: QuickAdapterHelper by lazy {
        val loadState = LoadStateAdapter(false).apply {
            // Lets the trailing adapter ask for the next album page while up to 24 items remain
            // below the visible area, rather than only at the very end.
            preloadSize = 24
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun isAllowLoading(): Boolean {
                    return true
                }

                // Loading and retrying both call the same method; the page arrives through the
                // pages observer in observeViewModels, not as a return value.
                override fun onLoad() {
                    galleryViewModel.loadNextPage()
                }

                override fun onFailRetry() {
                    galleryViewModel.loadNextPage()
                }

            })
        }
        QuickAdapterHelper.Builder(galleryAdapter)
            .setTrailingLoadStateAdapter(loadState)
            .build()
    }
    /**
     * Holds the latest refreshData coroutine so that a new refresh cancels the old one and only
     * one fixed list is submitted.
     */
    private var refreshJob: Job? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {

        data =
            ParcelableExtras.getParcelableFromBundle(arguments, "key_filter_bean", FilterBean::class.java)
                ?: run {
                    // Finishing the activity alone would not stop the rest of initView, which
                    // reads data, so the explicit return is needed.
                    activity?.finish();return
                }
        //记录过滤模板
        funMainViewModel.loadFilterTemplate(data)


        // 初始化BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.picGridview)

        // 布局完成后根据viewTag位置更新高度
        binding.viewTag.post {
            // Posted so that it runs after layout, when viewTag has a screen position and
            // coordinatorLayout and titleBar have real heights.
            updateSheetHeight()
        }

        setupTitleBar()

        // 初始化时设置为折叠状态
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        //获取使用的图片
        val imgBean = DataCacheUtil.getLocalImageBean(data.filterId)
        // The same 280x355 dp size sets the preview's height and is passed to the image loader, so
        // the loaded bitmap matches the view.
        val scanSize = Size(280f.dpToPx().toInt(), 355f.dpToPx().toInt())

        val rootLayoutParams = binding.viewScanlineImageView.layoutParams
        rootLayoutParams?.let {
            rootLayoutParams.height = scanSize.height
            binding.viewScanlineImageView.layoutParams = it
        }
        // A locally bundled rendering resource, if one is cached for this filterId, takes priority
        // over both remote URLs; otherwise the CDN and plain URLs are passed separately.
        binding.viewScanlineImageView.loadImage(
            imgBean?.renderingImgResId ?: data.renderingImgCdnUrl,
            imgBean?.renderingImgResId ?: data.renderingImgUrl,
            R.drawable.ic_funtion_example,
            -1f,
            scanSize,
            null,
            null,
            listOf(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(8f.dpToPx().toInt())
                )
            )
        )
        binding.viewScanlineImageView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so that setFilter runs only once, on the first draw after the view
                // has been measured.
                binding.viewScanlineImageView.viewTreeObserver.removeOnPreDrawListener(this)
                with(binding.viewScanlineImageView) {
                    setFilter(this@FunMainFragment.data)
                }
                return true
            }
        })
        setupRecycler()
    }

    /**
     * The album screen returns its URIs under the same keys as the camera; nothing happens on
     * cancel, on a missing image URI, or when the host is not FunctionActivity, while a null
     * original URI is still passed on.
     */
    private fun onAlbumResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val imgUri: Uri? =
                ParcelableExtras.getParcelableExtra(result.data, "key_camera_img_uri", Uri::class.java)
            val originalUri: Uri? =
                ParcelableExtras.getParcelableExtra(result.data, "KEY_CAMERA_IMG_ORIGINAL_URI", Uri::class.java)
            if (imgUri != null && activity is FunctionActivity) {
                (activity as FunctionActivity).handleImageSelected(
                    imgUri,
                    originalUri
                )
            }
        }
    }

    /**
     * Runs on return from the settings screen opened by the forward-to-settings handlers; the
     * grant is checked again because that screen does not report one.
     */
    private fun onPermissionResult(result: ActivityResult) {
        when (pendingPermission) {
            Manifest.permission.CAMERA -> {
                if (context?.let { PermissionX.isGranted(it, Manifest.permission.CAMERA) } == true) {
                    openCamera()
                }
            }

            // Returning with the media permission granted rebuilds the list so that the album row
            // and paging appear.
            PermissionNames.requiredPermissionForMedia() -> {
                if (context?.let {
                        PermissionX.isGranted(
                            it,
                            PermissionNames.requiredPermissionForMedia()
                        )
                    } == true) {
                    refreshData()
                }
            }
        }
        pendingPermission = null
    }

    /**
     * An expanded sheet is collapsed and scrolled back to the top, consuming the back press; in
     * any other state false lets the caller go back.
     */
    override fun handleBackPress(): Boolean {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.picGridview.scrollToPosition(0)
            return true
        }
        return false
    }

    fun isFirstUse(): Boolean {
        val sp = MmkvStore.getInstanceLazy()
        // Defaults to true, so a fresh install counts as a first use until setFirstUseFlag(false)
        // is written.
        return sp.getBoolean("key_bool_first_use_function", true)
    }

    fun setFirstUseFlag(firstUse: Boolean) {
        val sp = MmkvStore.getInstanceLazy()
        sp.putBoolean("key_bool_first_use_function", firstUse)
    }

    /**
     * Called 500 ms after initData; on the first use only, it clears the flag and, if
     * PermissionRequestState.albumPending was set, clears that too and asks for album access once.
     */
    private fun checkFirstUseTip() {
        val firstUse = isFirstUse()
        if (firstUse) {
            setFirstUseFlag(false)
            if (PermissionRequestState.albumPending) {
                PermissionRequestState.albumPending = false
                requestAlbumPermission()
            }
        }
    }

    fun requestCameraPermission() {
        StatisticsTracker.trackEventOnly("click_photoselect_shoot")
        // Denial alone does nothing; the camera opens only from onCameraPermissionResult when
        // granted, or from onPermissionResult after a return from settings.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { scope, deniedList -> onCameraPermissionRequested(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                onCameraPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun onCameraPermissionRequested(
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        // The skip flag suppresses a single trip to settings and is reset as soon as it is read;
        // the ForwardScope is not used, and the helper is launched directly.
        if (PermissionRequestState.skipCameraSettings) {
            PermissionRequestState.skipCameraSettings = false
            return
        }
        pendingPermission = Manifest.permission.CAMERA
        // pendingPermission must be set before the launch, because the result callback branches on
        // it.
        OemPermissionHelper.startWithLauncher(context, permissionLauncher)
    }

    private fun onCameraPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            openCamera()
        }
    }

    /**
     * Same flow as the camera request, but a grant leads to refreshData instead of opening a
     * capture screen.
     */
    private fun requestAlbumPermission() {
        PermissionX.init(this)
            .permissions(PermissionNames.requiredPermissionForMedia())
            .onForwardToSettings { scope, deniedList -> onAlbumPermissionRequested(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                onAlbumPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun onAlbumPermissionRequested(
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        if (PermissionRequestState.skipStorageSettings) {
            PermissionRequestState.skipStorageSettings = false
            return
        }
        pendingPermission = PermissionNames.requiredPermissionForMedia()
        OemPermissionHelper.startWithLauncher(context, permissionLauncher)
    }

    private fun onAlbumPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            StyleEventTracker.sendFilterEvent(
                "get_album_permissions",
                funMainViewModel.currentFilter
            )
            refreshData()
        }
    }

    private fun openAlbum() {
        StatisticsTracker.trackEventOnly("click_photoselect_album")
        // runSafely wraps both the launch and the OpenAdManager call, so a failed launch also
        // skips interceptHotSplashOnce.
        runSafely {
            albumLauncher.launch(
                Intent(
                    context,
                    TakePictureActivity::class.java
                )
            )
            OpenAdManager.getInstance().interceptHotSplashOnce()
        }
    }

    private fun openCamera() {
        context?.let {
            val intent = Intent(it, CameraActivity::class.java).apply {
                // Does nothing when the fragment has no context; the filter's name is sent as the
                // camera screen's title.
                putExtra("key_camera_type", false)
                putExtra("key_camera_title", this@FunMainFragment.data.name)
            }
            cameraLauncher.launch(intent)
        }
    }

    /**
     * Index of the first paged album item, equal to the size of the fixed list; it stays -1 until
     * the first submit and is used only in the scroll log.
     */
    private var galleryItemStartIndex = -1
    private var galleryLoaded = false
    fun updateSheetHeight() {
        // viewTag在屏幕上的坐标
        val tagViewLocation = DisplayUtil.getLocationOnScreen(binding.viewTag)
        val screenHeight = DisplayUtil.getScreenHeight(requireContext())
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // The collapsed sheet fills the screen from viewTag down; for example a 2400 px screen, an
        // 80 px status bar and viewTag at y = 1500 give a peek height of 820 px.
        val newPeekHeight = screenHeight - statusBarHeight - tagViewLocation.y

        // 设置BottomSheet的peekHeight
        if (bottomSheetBehavior?.peekHeight != newPeekHeight) {
            // Written only when it changes, so repeated calls after each submit do not restart
            // sheet layout.
            bottomSheetBehavior?.peekHeight = newPeekHeight
        }

        // 设置RecyclerView的高度
        val params = binding.picGridview.layoutParams
        // The expanded sheet stops 12 dp below the title bar; with a 2300 px coordinator, a 150 px
        // title bar and a density of 3, the grid becomes 2300 - 150 - 36 = 2114 px tall.
        val newRvHeight = binding.coordinatorLayout.height - binding.titleBar.height - 12
            .dpToPx()
        if (params.height != newRvHeight) {
            params.height = newRvHeight
            binding.picGridview.layoutParams = params
        }
    }

    private fun handleItemClick(galleryBean: GalleryBean) {
        // Stored before the branch so that the chosen item is available on the shared view model
        // however the image is eventually picked.
        funMainViewModel.galleryBean = galleryBean
        when (galleryBean.type) {
            "camera" -> {
                StyleEventTracker.sendFilterEvent(
                    "click_camera",
                    funMainViewModel.currentFilter,
                )
                requestCameraPermission()
            }

            "album" -> {
                StyleEventTracker.sendFilterEvent(
                    "click_album",
                    funMainViewModel.currentFilter,
                )
                openAlbum()
            }

            else -> {
                // Photo and demo items both pass their own URIs; nothing happens if the host is
                // not FunctionActivity.
                if (activity is FunctionActivity) {
                    (activity as FunctionActivity).handleImageSelected(
                        galleryBean.picUri,
                        galleryBean.originalPicUri
                    )
                }
            }
        }
    }

    private suspend fun loadGalleryItems(
        galleryBeans: ArrayList<GalleryBean>?,
        context: Context,
        showGallery: Boolean
    ): ArrayList<GalleryBean> {
        val items = ArrayList<GalleryBean>()
        // holderType 1, 2 and 4 are the full-width rows in setupRecycler's span lookup; the
        // camera, album, photo and demo items only set type.
        items.add(GalleryBean().apply { holderType = 1 })

        // 添加拍照按钮
        items.add(GalleryBean().apply { type = "camera" })

        // 添加打开相册按钮
        items.add(GalleryBean().apply { type = "album" })

        // 加载相册图片，随机取最多8张
        GalleryUtil.getRecentPhotos(context)?.let { images ->
            if (images.isNotEmpty()) {
                // Shuffling the recent photos before taking the first eight gives a different
                // sample on each refresh; with 5 photos all 5 are kept.
                images.shuffle()
                val count = minOf(images.size, 8)
                items.addAll(images.subList(0, count))
            }
        }

        // 添加示例图片
        items.add(GalleryBean().apply {
            type = "demo1"
            // If no URI can be built for the drawable, uri and originalUri are both null for this
            // demo item.
            uri = galleryViewModel.getDrawableUri(context, R.drawable.photo_img_demo1)?.toString()
            originalUri = uri
        })

        items.add(GalleryBean().apply {
            type = "demo2"
            uri = galleryViewModel.getDrawableUri(context, R.drawable.photo_img_demo2)?.toString()
            originalUri = uri
        })

        // The list length is the same either way: with 8 photos it is 1 + 2 + 8 + 2 + 1 = 14
        // items, and with none it is 6.
        if (showGallery) {
            items.add(GalleryBean().apply { holderType = 2 })

            if (!galleryBeans.isNullOrEmpty()) {
                items.addAll(galleryBeans)
            }
        } else {
            items.add(GalleryBean().apply { holderType = 4 })
        }

        return items
    }

    /**
     * The submit replaces the whole list, so it drops any album page appended earlier.
     */
    private fun submitGalleryList(items: List<GalleryBean>, onCommitted: Runnable? = null) {
        galleryLoaded = true
        galleryAdapter.submitList(items, onCommitted)
        binding.picGridview.post {
            updateSheetHeight()
        }
        // Recorded after submitList, so paged items later added by the observer start at this
        // index.
        galleryItemStartIndex = items.size
        // Marks paging as ended so the trailing adapter requests nothing until the pages observer
        // reports a non-empty page and reopens it.
        concatAdapter.trailingLoadState = (LoadState.NotLoading(true))
    }

    private fun refreshData() {
        // 取消之前的加载任务
        refreshJob?.cancel()

        // Launched in the activity-scoped view model's scope; the fragment's context is read
        // first, and a detached fragment skips the refresh.
        refreshJob = funMainViewModel.viewModelScope.launch {
            val context = context ?: return@launch

            // 检查相册权限
            val hasPermission = PermissionX.isGranted(context, PermissionNames.requiredPermissionForMedia())
            LogUtil.logTagged(TAG, "refreshData hadPermission = $hasPermission")

            // Passing null means no album page is added here; album items come only from the
            // gallery view model after reset.
            val items = loadGalleryItems(null, context, hasPermission)
            // Paging restarts only once the fixed items are committed (a page appended before
            // would go onto the old list, and that submit would drop the fixed items), and only
            // with album permission. Without it the list ends with the holderType 4 row instead.
            submitGalleryList(items) {
                if (hasPermission) {
                    // 重新开始分页加载相册
                    galleryViewModel.reset()
                }
            }
        }
    }

    fun setupRecycler() {
        val recyclerView = binding.picGridview
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Four columns: positions outside the list and holderType 1, 2 or 4 take a full row,
            // and any other item takes one cell.
            override fun getSpanSize(position: Int): Int {
                val item = galleryAdapter.items.getOrNull(position)
                return when (item?.holderType) {
                    null, 1, 2, 4 -> 4

                    else -> 1
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        // 设置adapter
        galleryAdapter.listener = (object : GalleryAdapter.GalleryListener {
            // This callback asks for album access rather than camera access and logs it as a
            // permission-button click.
            override fun onCameraClick() {
                StyleEventTracker.sendFilterEvent(
                    "click_permission_button",
                    funMainViewModel.currentFilter
                )
                requestAlbumPermission()
            }

            override fun onItemClick(
                position: Int,
                data: GalleryBean
            ) {
                // The item passed on is data.clone(), not the adapter's own instance.
                handleItemClick(data.clone())
            }
        })

        recyclerView.adapter = concatAdapter.adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //闲置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Only logged: with galleryItemStartIndex 14 and first visible position 20,
                    // (20 - 14 + 4) / 4 = 2.5 is truncated to row 2.
                    val curGalleryRow =
                        ((firstVisibleItemPosition - galleryItemStartIndex + 4) / 4f).toInt()
                    LogUtil.logTagged(
                        TAG,
                        "onScrollStateChanged state = ${bottomSheetBehavior?.state}, firstVisibleItemPosition = $firstVisibleItemPosition, galleryItemStartIndex = $galleryItemStartIndex, curGalleryRow = $curGalleryRow"
                    )
                }
            }
        })
    }

    fun setupTitleBar() {
        // The title bar's back arrow follows the same path as a system back: the sheet is
        // collapsed first if it is expanded, and the activity goes back otherwise.
        binding.titleBar.setOnClickBackListener {
            StyleEventTracker.sendFilterEvent(
                "click_photoselect_return",
                funMainViewModel.currentFilter
            )
            if (!handleBackPress()) {
                activity?.onBackPressed()
            }
        }
    }

    fun observeViewModels() {
        // 观察相册数据变化
        galleryViewModel.pages.observe(viewLifecycleOwner) { data ->
            val list = data.second
            // An empty page means no rows remain after the last one scanned: the end of the album.
            concatAdapter.trailingLoadState = (LoadState.NotLoading(list.isNullOrEmpty()))
            if (!list.isNullOrEmpty()) {
                // Pages are appended after the fixed items, so they are not reshuffled when later
                // pages arrive.
                galleryAdapter.addAll(list)
            }
        }

        // 观察保存事件
        funMainViewModel.saveEvent.observe(viewLifecycleOwner) {
            // Only a save event whose first value is true rebuilds the list and collapses the
            // sheet.
            if (!it.first) return@observe
            refreshData()
            // 收起BottomSheet
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        }


    }

    private var handler: Handler? = null
    override fun initData(savedInstanceState: Bundle?) {
        // Observers are attached before the first refreshData so that the pages emitted after
        // galleryViewModel.reset are not missed.
        observeViewModels()
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed({ checkFirstUseTip() }, 500)
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending first-use check, so no permission is requested for a dead view.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // Detaching the listener stops clicks that arrive after the view is destroyed from
        // reaching this fragment.
        galleryAdapter.listener = null
    }

    /**
     * Same result handling as onAlbumResult: nothing happens unless the result is OK, an image URI
     * is present and the host is FunctionActivity.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val imgUri: Uri? =
                ParcelableExtras.getParcelableExtra(result.data, "key_camera_img_uri", Uri::class.java)
            val originalUri: Uri? =
                ParcelableExtras.getParcelableExtra(result.data, "KEY_CAMERA_IMG_ORIGINAL_URI", Uri::class.java)
            if (imgUri != null && activity is FunctionActivity) {
                (activity as FunctionActivity).handleImageSelected(
                    imgUri, originalUri
                )
            }
        }
    }
}
