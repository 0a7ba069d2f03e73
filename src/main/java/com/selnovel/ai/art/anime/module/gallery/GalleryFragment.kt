/*
 * Shows a four-column grid of image sources and routes the user's pick to the hosting activity.
 * refreshData builds a fixed base list off the main thread: camera and album entries, up to eight
 * recent photos, two bundled demo images and a media-permission section. Once media access is
 * granted, pages from GalleryViewModel are appended below that base list. Clicks go either to the
 * camera or album activities through PermissionX and the result launchers, or straight to
 * FunctionActivity.handleImageSelected. pendingPermission carries state across a round trip to a
 * settings screen, so onPermissionResult knows which grant to recheck afterwards.
 */
package com.selnovel.ai.art.anime.module.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFragment
import app.binding.ActivityGalleryBinding
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.home.adapter.LoadStateAdapter
import com.selnovel.ai.art.anime.module.camera.CameraActivity
import com.selnovel.ai.art.anime.module.camera.TakePictureActivity
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import app.util2.AppUtils
import com.selnovel.ai.art.anime.util.PermissionNames
import com.selnovel.ai.art.anime.util.PermissionRequestState
import com.selnovel.ai.art.anime.util.runSafely
import com.chad.library.adapter4.QuickAdapterHelper
import com.daldevia.base.ad.openad.OpenAdManager
import app.util.ParcelableExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter4.loadState.LoadState
import app.permission.OemPermissionHelper
import com.permissionx.guolindev.PermissionX
import app.stat.StatisticsTracker
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class GalleryFragment : BaseFragment<ActivityGalleryBinding>() {
    /**
     * Lives until onDestroy cancels it. The refreshData coroutine resumes on the main dispatcher,
     * so it can touch the adapter directly.
     */
    private val coroutineScope = MainScope() //创建协程作用域

    private val viewModel: GalleryViewModel by lazy {
        ViewModelProvider(this).get(GalleryViewModel::class.java)
    }

    private val listAdapter = GalleryAdapter()

    private var selectedBean: GalleryBean? = null

    /**
     * Holds either the camera permission or the media permission string, and is reset to null in
     * onPermissionResult.
     */
    private var pendingPermission: String? = null // 跳转设置页前记录的待校验权限

    private val gridAdapter by lazy {
        // preloadSize of 24 lets the trailing adapter ask for the next page before the user
        // scrolls to the very last item.
        val loadAdapter = LoadStateAdapter(false).apply { preloadSize = 24 }.apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Loading is never blocked here. The end is signalled by a null or empty page in initData.
                override fun isAllowLoading(): Boolean = true
                // A fresh load and a retry after failure both request the same next page from the
                // view model.
                override fun onLoad() = viewModel.loadNextPage()
                override fun onFailRetry() = viewModel.loadNextPage()
            })
        }
        // Places the trailing load-state adapter after listAdapter. setupGrid gives the combined
        // adapter from this helper to the RecyclerView.
        QuickAdapterHelper.Builder(listAdapter)
            .setTrailingLoadStateAdapter(loadAdapter).build()
    }

    /**
     * Assigned in initView from the activity-scoped provider, so it must not be read before
     * initView runs.
     */
    private lateinit var functionViewModel: ResultViewModel

    override fun getLayoutId() = R.layout.activity_gallery

    override fun getTopView() = binding.titleBar

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 获取共享ViewModel实例（与FunctionActivity共用）
        functionViewModel = ViewModelProvider(requireActivity()).get(ResultViewModel::class.java)

        binding.titleBar.setOnClickBackListener { onNavigationClick() }

        setupGrid(view.context)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. For
        // example, a page of 20 items sets NotLoading(false) and appends all 20, while a null page
        // sets NotLoading(true) and appends nothing.
        viewModel.pages.observe(viewLifecycleOwner) { pageResult ->
            // 解构分页数据（pageResult.second 为页面数据，可能为 null）
            val (_, pageData) = pageResult

            // 更新尾部加载状态：无数据或空页时视为已加载完毕
            gridAdapter.trailingLoadState = LoadState.NotLoading(pageData.isNullOrEmpty())

            // 空值检查提前返回（避免无效操作）
            if (pageData.isNullOrEmpty()) return@observe

            // 追加最新一页数据
            listAdapter.addAll(pageData)
        }
        // Runs after the observer is registered, so pages produced by the reset in refreshData are
        // not missed.
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a buildGalleryList coroutine that has not finished, so its submitList never runs
        // after destruction.
        coroutineScope.cancel()
        listAdapter.listener = null
    }

    private fun onNavigationClick() {
        // 返回键防抖处理，避免快速点击导致的重复导航
        if (AppUtils.isFastClick()) return
        activity?.onBackPressed()
    }

    fun setupGrid(context: Context) {
        val recyclerView = binding.picGridView

        // 统一处理不同类型的布局跨度
        val spanCount = 4 // 总跨度数
        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions past listAdapter.items, such as the trailing load-state row, get
                    // null here and span the full width.
                    val item = listAdapter.items.getOrNull(position) ?: return spanCount
                    // 特定类型(1,2,4)占满一行，其他占一列
                    return when (item.holderType) {
                        // For example, the holderType 1 header fills a row, while camera, album
                        // and photo cells take one column each, four to a row.
                        1, 2, 4 -> spanCount
                        else -> 1
                    }
                }
            }
        }

        recyclerView.layoutManager = layoutManager

        // 设置监听器
        listAdapter.listener = object : GalleryAdapter.GalleryListener {
            override fun onItemClick(position: Int, data: GalleryBean) = handleBeanSelection(data)
            // This callback starts the media permission request. Opening the camera goes through
            // onItemClick for the bean whose type is "camera".
            override fun onCameraClick() = requestStoragePermission()
        }

        // 应用适配器
        recyclerView.adapter = gridAdapter.adapter
    }

    private fun refreshData() {
        // Returns without doing anything if the fragment is not attached.
        val context = context ?: return
        coroutineScope.launch {
            // Recent photos are queried here, so the list is built on the IO dispatcher.
            val dataList = withContext(Dispatchers.IO) {
                buildGalleryList(null, context)
            }
            // Paging is reset only once the base list is in place (the differ's commit callback).
            // Pages from the observer are appended with addAll, so the base list set by submitList
            // must come first or it would replace them.
            listAdapter.submitList(dataList) {
                // Without media permission the pager is never reset, so the list ends at the
                // holderType 4 entry row.
                if (PermissionX.isGranted(context, PermissionNames.requiredPermissionForMedia())) {
                    viewModel.reset()
                }
            }
        }
    }

    /**
     * If access is permanently denied, PermissionX forwards to settings. One pending skip flag
     * suppresses that step once; otherwise the permission is recorded and the settings screen
     * opens through permissionResultLauncher. An immediate full grant rebuilds the list with the
     * holderType 2 header.
     */
    private fun requestStoragePermission() {
        PermissionX.init(this)
            .permissions(PermissionNames.requiredPermissionForMedia())
            .onForwardToSettings { _, _ ->
                if(PermissionRequestState.skipStorageSettings) {
                    PermissionRequestState.skipStorageSettings = false
                    return@onForwardToSettings
                }
                pendingPermission = PermissionNames.requiredPermissionForMedia()
                OemPermissionHelper.startWithLauncher(context, permissionResultLauncher)
            }
            .request { allGranted, _, _ -> if (allGranted) refreshData() }
    }

    /**
     * 构建相册列表：拍照/相册入口、最近照片、示例图以及图片权限区
     */
    suspend fun buildGalleryList(list: ArrayList<GalleryBean>?, context: Context): ArrayList<GalleryBean> {
        // refreshData passes null for list, so on that path the permission section ends at its
        // header and photos arrive through paging.
        val newList = ArrayList<GalleryBean>()
        newList.add(GalleryBean().apply { holderType = 1 }) // 资源区开始

        newList.add(GalleryBean().apply { type = "camera" })
        newList.add(GalleryBean().apply { type = "album" })

        val recent = GalleryUtil.getRecentPhotos(context)
        if (!recent.isNullOrEmpty()) {
            // Reverses the order returned by GalleryUtil, then keeps at most the first eight. For
            // example, 12 photos give 8 cells and 3 photos give 3.
            recent.reverse()
            val showCount: Int = if (recent.size >= 8) 8 else recent.size
            newList.addAll(recent.subList(0, showCount))
        }

        newList.add(GalleryBean().apply {
            type = "demo1"
            // getDrawableUri may return null, which leaves both uri and originalUri null for this
            // demo cell.
            uri = viewModel.getDrawableUri(context,R.drawable.photo_img_demo1)?.toString()
            originalUri = uri
        })
        newList.add(GalleryBean().apply {
            type = "demo2"
            uri = viewModel.getDrawableUri(context,R.drawable.photo_img_demo2)?.toString()
            originalUri = uri
        })

        // 图片权限区：始终输出“其一”的行来消歧
        if (ContextCompat.checkSelfPermission(context, PermissionNames.requiredPermissionForMedia()) == PackageManager.PERMISSION_GRANTED) {
            newList.add(GalleryBean().apply { holderType = 2 }) // HEADER
            if (!list.isNullOrEmpty()) newList.addAll(list)
        } else {
            newList.add(GalleryBean().apply { holderType = 4 }) // 没权限时给入口
        }
        return newList
    }

    private fun handleBeanSelection(bean: GalleryBean) {
        selectedBean = bean
        // Only the "camera" and "album" types open another screen. Recent photos and demo images
        // are passed to the host activity through picUri and originalPicUri.
        when (bean.type) {
            "camera" -> openCamera()
            "album" -> openAlbum()
            else -> (activity as? FunctionActivity)?.handleImageSelected(bean.picUri, bean.originalPicUri, true)
        }
    }

    private fun openCamera() {
        // The event is recorded before the permission check, so it is counted even when access is
        // denied.
        StatisticsTracker.trackEventOnly("click_photoselect_shoot")
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).onForwardToSettings { _, _ ->
            if(PermissionRequestState.skipCameraSettings){
                PermissionRequestState.skipCameraSettings = false
                return@onForwardToSettings
            }
            pendingPermission = Manifest.permission.CAMERA
            OemPermissionHelper.startWithLauncher(context,permissionResultLauncher)
        }.request { allGranted, _, _ -> if(allGranted) openCameraActivity() }
    }

    private fun openAlbum() {
        StatisticsTracker.trackEventOnly("click_photoselect_album")
        // interceptHotSplashOnce runs only if the launch call returns without throwing inside
        // runSafely.
        runSafely {
            takePictureLauncher.launch(Intent(requireActivity(), TakePictureActivity::class.java))
            //启动相册时拦截一次热启动开屏广告
            OpenAdManager.instance.interceptHotSplashOnce()
        }
    }

    private fun openCameraActivity() {
        activity?.let {
            val intent = Intent(it, CameraActivity::class.java).apply {
                putExtra("key_camera_type", false)
                putExtra("key_camera_title", "")
            }
            cameraLauncher.launch(intent)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onTakePictureResult(result) }
    private fun onTakePictureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the first URI is required; the original URI is read under a differently cased
            // key and may be null.
            val uri = ParcelableExtras.getParcelableExtra(result.data, "key_camera_img_uri", Uri::class.java)
            val originalUri = ParcelableExtras.getParcelableExtra(result.data, "KEY_CAMERA_IMG_ORIGINAL_URI", Uri::class.java)
            if (uri != null) (activity as? FunctionActivity)?.handleImageSelected(uri, originalUri, true)
        }
    }

    private val permissionResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPermissionResult(it) }
    private fun onPermissionResult(result: ActivityResult) {
        // The result code is ignored. Whether the user granted access in settings is decided by
        // rechecking the permission itself.
        val context = this.context ?: return
        if (pendingPermission == Manifest.permission.CAMERA) {
            if (PermissionX.isGranted(context, Manifest.permission.CAMERA)) openCameraActivity()
        } else if (pendingPermission == PermissionNames.requiredPermissionForMedia()) {
            if (PermissionX.isGranted(context, PermissionNames.requiredPermissionForMedia())) refreshData()
        }
        // Cleared so that a later settings result does not repeat the same follow-up action.
        pendingPermission = null
    }

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }
    /**
     * Reads the same two extras as onTakePictureResult and hands them to the host only when the
     * main URI is present.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = ParcelableExtras.getParcelableExtra(result.data, "key_camera_img_uri", Uri::class.java)
            val originalUri = ParcelableExtras.getParcelableExtra(result.data, "KEY_CAMERA_IMG_ORIGINAL_URI", Uri::class.java)
            if (uri != null) (activity as? FunctionActivity)?.handleImageSelected(uri, originalUri, true)
        }
    }


}
