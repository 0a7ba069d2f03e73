/*
 * Shows one home tab's content feed, picked by the tab code passed in the arguments: a linear list
 * for the face tab and a two-column staggered grid for every other tab. A per-tab HomeViewModel
 * delivers pages through LiveData, and the observers here replace or append items on
 * effectListAdapter. When the first page comes back with no content list, a separate non-scrolling
 * placeholder list (tabRecyclerView) is shown and the main list is hidden. A trailing load-state
 * adapter asks for the next page, and each page event recomputes whether the end has been reached.
 * Filter and banner clicks go through an ad-scene check before a screen is opened, and initView
 * must run before initData because initData uses the view model and adapters that initView
 * assigns.
 */
package com.selnovel.ai.art.anime.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.StyleEventTracker
import app.binding.FragmentTabCodeBinding
import app.home.HomeItem
import app.stat.StatisticsTracker
import app.util2.LogUtil
import app.util2.UiUtils
import app.view.RecyclerViewHelper
import ad.scene.AdSceneConfig
import ad.scene.AdSceneManager
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.home.ItemShowDetector
import com.selnovel.ai.art.anime.home.adapter.HomeEffectAdapter
import com.selnovel.ai.art.anime.home.adapter.HomeEffectAdapter2
import com.selnovel.ai.art.anime.home.adapter.LoadStateAdapter
import com.selnovel.ai.art.anime.home.model.HomeViewModel
import com.selnovel.ai.art.anime.home.more.CategoryFilterListActivity
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.HomeFilterRowData
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_FACE
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import app.base.BaseFragment

/**
 * Acts as the adapter's action listener. It registers itself in initEffectList and unregisters in
 * onDestroyView, so clicks are only delivered while a view exists.
 */
class TabCodePageFragment : BaseFragment<FragmentTabCodeBinding>(),
    HomeEffectAdapter2.OnEffectActionListener {

    /**
     * Assigned in initView from HomeViewModel.obtain(tabCode). Every observer, callback and
     * decoration reads it, so none of them may run before initView.
     */
    lateinit var viewModel: HomeViewModel

    /**
     * 内容列表适配器
     */
    lateinit var effectListAdapter: HomeEffectAdapter2

    /**
     * 内容列表适配器辅助类，用于管理加载状态
     */
    lateinit var adapterHelper: QuickAdapterHelper

    /**
     * Holds the generic TAG until initView replaces it with the view model's tag, so log lines
     * made before that carry the generic tag.
     */
    private var tag: String = TAG

    // 记录当前的tabCode
    private var tabCode: Int = TAB_CODE_FACE

    // 是否需要重新加载  如果是 不需要重新 刷新
    private var needsReload = true

    override fun getLayoutId(): Int =
        R.layout.fragment_tab_code_page

    fun noop() {}

    private fun initEffectList() {
        // The face tab gets a linear manager and every other tab gets a two-span vertical
        // staggered grid. The item decoration and the item-show detector both depend on this
        // choice.
        val layoutManager = if (tabCode == TAB_CODE_FACE) {
            object : LinearLayoutManager(requireContext()){
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                    // Both slots are overwritten after super, so the list always lays out 250
                    // pixels of extra views before and after the viewport, whatever super
                    // computed.
                    extraLayoutSpace[0] = 250
                    extraLayoutSpace[1] = 250
                }
            }
        } else {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setItemViewCacheSize(4)

        // 初始化加载更多状态适配器
        val loadStateAdapter = LoadStateAdapter(true)
        // The trailing adapter starts a load once the list is within 2 items of its end, so the
        // next page is requested before the user reaches the footer.
        loadStateAdapter.preloadSize = 2
        loadStateAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            // No load starts while homeLoading is true, which prevents a second request for the
            // same next page. A null value counts as not loading.
            override fun isAllowLoading(): Boolean {
                return viewModel.homeLoading.value != true
            }

            override fun onLoad() {
                LogUtil.logTagged(tag, "onLoad")
                viewModel.loadNextPage()
            }

            override fun onFailRetry() {
                LogUtil.logIfEnabled(tag, "onFailRetry")
                // A retry simply asks for the next page again. The view model decides which page
                // that is.
                viewModel.loadNextPage()
            }
        })
        // The helper joins effectListAdapter with the load-state footer. It is the helper's
        // combined adapter, not effectListAdapter, that gets attached to the RecyclerView.
        adapterHelper = QuickAdapterHelper.Builder(effectListAdapter)
            .setTrailingLoadStateAdapter(loadStateAdapter)
            .build()
        // Both positions are seeded from the view model, so a recreated view keeps the face index
        // and style index recorded by earlier page-one events.
        effectListAdapter.firstVisiblePosition = viewModel.getFaceIndex()
        effectListAdapter.lastVisiblePosition = viewModel.getStyleIndex()
        effectListAdapter.listener = this
        binding.recyclerView.adapter = adapterHelper.adapter
        binding.recyclerView.addItemDecoration(itemDecoration)
        // 禁用默认动画
        binding.recyclerView.itemAnimator = null
        RecyclerViewHelper.setUp(binding.recyclerView, 0)
        // Auto play and pause of videos on visibility is set up only for the grid tabs.
        if (TAB_CODE_FACE != tabCode) {
            setupItemShowDetector()
        }
    }

    /**
     * Builds the placeholder list that is shown when the first page fails. The adapter check below
     * keeps it from being built twice while it is attached.
     */
    private fun setupLoadingList() {
        // An attached adapter means the loading list is already built.
        if (binding.tabRecyclerView.adapter != null) {
            return
        }
        binding.tabRecyclerView.isScrollable = false
        val layoutManager = LinearLayoutManager(context)
        binding.tabRecyclerView.layoutManager = layoutManager
        val adapter = HomeEffectAdapter2(0, tabCode)
        val adapterHelper = QuickAdapterHelper.Builder(adapter).build()
        adapter.submitLoadingPlaceholder()
        binding.tabRecyclerView.adapter = adapterHelper.adapter
        // The decoration is removed before it is added. After the adapter is detached when data
        // arrives, this method can run again on the same view, and the decoration would otherwise
        // stack.
        binding.tabRecyclerView.removeItemDecoration(itemDecoration)
        binding.tabRecyclerView.addItemDecoration(itemDecoration)
    }

    private fun initObserver() {
        viewModel.preloadLoading.observe(viewLifecycleOwner, Observer {
            LogUtil.logTagged(tag, "resetLoadMoreState observe , $it")
            // Only true values act. When a preload starts, an end-of-pagination footer is reset so
            // paging can resume.
            if (it) updateTrailingLoadState()
        })

        // Each event is a pair of a page number and page data that may be null.
        viewModel.homeDataEvents.observe(viewLifecycleOwner, Observer {
            LogUtil.logTagged(tag, "homeDataLD observe page = ${it.first}, totalPage = ${viewModel.totalPages}")
            val pageNum = it.first
            val pageData = it.second
            val contents = pageData?.contentList
            // A first page with a null content list is treated as a failure. The placeholder is
            // shown, and the main list is made invisible (it keeps its layout space) rather than
            // gone.
            if (contents == null && pageNum == 1) {
                setupLoadingList()
                binding.tabRecyclerView.isVisible = true
                binding.recyclerView.isInvisible = true
                StatisticsTracker.trackEventOnly("show_homenetwork_error")
            } else {
                // Any other event hides the placeholder and drops its adapter, so the next failure
                // rebuilds it from scratch.
                binding.tabRecyclerView.isVisible = false
                binding.tabRecyclerView.adapter = null
                binding.recyclerView.isVisible = true
            }

            val totalPages = pageData?.totalPageCount ?: 0
            // Page 1 or lower replaces the whole list, and a null list clears it. Later pages
            // append only when they have content.
            if (pageNum <= 1) {
                effectListAdapter.submitList(contents)
            } else if (contents != null) {
                effectListAdapter.addAll(contents)
            }

            // 更新加载状态
            adapterHelper.trailingLoadState = LoadState.NotLoading(pageNum >= totalPages)
        })

        // These pages are appended after whatever homeDataEvents already put into the list.
        viewModel.pageEvents.observe(viewLifecycleOwner, Observer {
            LogUtil.logTagged(tag, "trendingListLD observe , $it")
            val pageNum = it.first
            val pageData = it.second
            val totalPages = pageData?.totalPageCount ?: 0
            val contents = pageData?.contentList
            // On page 1 the face index becomes the current item count. For example, with 12 items
            // it is 12, which is exactly where the all-style header is added next.
            if (pageNum == 1 && contents != null) {
                viewModel.setFaceIndex(effectListAdapter.items.lastIndex + 1)
                effectListAdapter.firstVisiblePosition = viewModel.getFaceIndex()
                // 添加全部风格标签
                effectListAdapter.add(HomeItem(2, getString(R.string.all_style)))
            }
            if (contents != null && contents.isNotEmpty()) {
                effectListAdapter.addAll(contents)
            }
            val tailBannerItem = pageData?.tailBannerItem
            if (tailBannerItem != null) {
                // The tail banner goes in front of the last three items. With 20 items it is
                // inserted at index 17.
                effectListAdapter.add(effectListAdapter.itemCount - 3, tailBannerItem)
            }
            if (pageNum == 1) {
                // 记录第一个横幅视频项的位置
                val index =
                    effectListAdapter.items.indexOfFirst { item -> item.type == 4 }
                viewModel.setStyleIndex(index)
                effectListAdapter.lastVisiblePosition = viewModel.getStyleIndex()
            }

            // 更新加载状态
            adapterHelper.trailingLoadState = LoadState.NotLoading(pageNum >= totalPages)
        })
    }


    override fun initData(savedInstanceState: Bundle?) {
        initObserver()
        // With no event yet, the page defaults to 1 and the data to null, so the placeholder shows
        // until the first page arrives.
        val pageNum = viewModel.homeDataEvents.value?.first ?: 1
        val pageData = viewModel.homeDataEvents.value?.second
        if (pageNum == 1 && pageData?.contentList == null) {
            setupLoadingList()
            binding.tabRecyclerView.isVisible = true
            binding.recyclerView.isInvisible = true
        }
        // 确保加载状态正确
        adapterHelper.trailingLoadState = LoadState.None

        // preload 触发刷新操作，preloadDone 为完成标志
        if (!viewModel.preload()) {
            // When preload starts nothing and an earlier preload has finished, the view model's
            // cached items are put into the freshly created adapter, restoring the list after the
            // view is recreated.
            if (viewModel.preloadDone.get()) {
                LogUtil.logIfEnabled(viewModel.tag, "\u91cd\u65b0\u6062\u590d\u6570\u636e")
                // 恢复列表状态
                effectListAdapter.submitList(viewModel.contentItems)
            }
        }
        // This makes the onResume that follows view creation skip a preload, because initData has
        // just called one.
        needsReload = true
    }

    override fun onDestroyView() {
        // The adapters are detached from both lists inside runSafely before the view is destroyed.
        UiUtils.runSafely {
            binding.recyclerView.adapter = null
            binding.tabRecyclerView.adapter = null
        }
        super.onDestroyView()
        // effectListAdapter is replaced in the next initView; until then it stops calling back
        // into this fragment.
        effectListAdapter.listener = null
    }

    /**
     * Banners follow the view's lifecycle, so they stop when the view is destroyed even if the
     * fragment instance lives on.
     */
    override val bannerLifecycle: Lifecycle
        get() = viewLifecycleOwner.lifecycle

    override fun onResume() {
        super.onResume()
        if (tabCode == TAB_CODE_FACE) {
            StatisticsTracker.trackEventOnly("show_face_home")
        } else {
            StatisticsTracker.trackEventOnly("show_style_home")
        }
        if (!needsReload) {
            // 预加载数据
            viewModel.preload()
        }
        // Trace: view created, initData sets true, first onResume skips the preload and sets
        // false, and every later resume preloads.
        needsReload = false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 获取当前tab信息
        tabCode = arguments?.getInt(ARG_TAB_CODE, TAB_CODE_FACE) ?: TAB_CODE_FACE

        // 获取对应tab的ViewModel
        viewModel = HomeViewModel.obtain(tabCode)
        viewModel.recordFaceLoadTime()
        tag = viewModel.tag
        // A new adapter is created for each view. Its positions are restored from the view model
        // in initEffectList.
        effectListAdapter = HomeEffectAdapter2(styleId = tabCode)
        LogUtil.logTagged(tag, "initView")

        // 初始化适配器
        setupLoadingList()
        // tabCode and viewModel are set above because both list builders read them.
        initEffectList()
    }

    private fun setupItemShowDetector() {
        // 设置 ItemShowDetector
        val itemShowListener = object : ItemShowDetector.OnItemShowListener{
            override fun onItemShow(position: Int, isShow: Boolean) {
               // An index with no item ends the callback, and nothing is logged.
               val item = effectListAdapter.getItem(position) ?: return
                // 处理 ITEM
                if (item.isSpecialType) {
                    // 特殊类型
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    // For a filter row, every second inner position (0, 2, 4 for five items) is
                    // played or paused. The loop stops at the first position that is not laid out.
                    if (holder is HomeEffectAdapter2.FilterRowViewHolder) {
                        holder.binding.effectList.adapter.let {
                            val itemCount = it?.itemCount ?: 0
                            // This return leaves onItemShow itself, not just the let block, so
                            // empty rows are never logged.
                            if (itemCount <= 0) return
                            for (i in 0 until itemCount step 2) {
                                val subHolder = holder.binding.effectList.findViewHolderForAdapterPosition(i)
                                    ?: break

                                if (subHolder is HomeEffectAdapter.ItemViewHolder) {
                                    if (isShow) {
                                        subHolder.binding.effectImage.play()
                                    } else {
                                        subHolder.binding.effectImage.pause()
                                    }
                                }
                            }
                        }
                    }
                } else if (item.type == 3) {
                    // 单个视频类型
                    val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    if (viewHolder is HomeEffectAdapter2.ImageViewHolder) {
                        if (isShow) {
                           viewHolder.binding.effectImage.play()
                        } else {
                            viewHolder.binding.effectImage.pause()
                        }
                    }
                } else if (item.type == 4) {
                    // 横幅视频类型
                    val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    if (viewHolder is HomeEffectAdapter2.BannerFilterViewHolder) {
                        if (isShow) {
                            viewHolder.binding.bannerView.play()
                        } else {
                            viewHolder.binding.bannerView.pause()
                        }
                    }
                }

                if (isShow) {
                    LogUtil.logTagged(TAG, "\u66dd\u5149 position = $position, ${item.typeString}")
                } else {
                    LogUtil.logTagged(TAG, "\u9690\u85cf position = $position, ${item.typeString}")
                }
            }
        }
        // The detector is added as a lifecycle observer of the view, so its work is bound to the
        // view's lifecycle.
        val itemShowDetector = ItemShowDetector(binding.recyclerView, itemShowListener)
        itemShowDetector.isReportEnabled = true
        itemShowDetector.setThreshold(100)
        viewLifecycleOwner.lifecycle.addObserver(itemShowDetector)
    }

    /**
     * A single lazy instance is shared by both lists and by every view this fragment instance
     * creates.
     */
    private val itemDecoration by lazy { createItemDecoration() }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SpacingItemDecoration()
    }

    /**
     * Only an end-reached state is flipped back to NotLoading(false). Loading, error and None
     * states are left as they are.
     */
    private fun updateTrailingLoadState() {
        LogUtil.logTagged(tag, "trailingLoadState.endOfPaginationReached ${adapterHelper.trailingLoadState.endOfPaginationReached}")
        val state = adapterHelper.trailingLoadState
        if (state.endOfPaginationReached) {
            adapterHelper.trailingLoadState = LoadState.NotLoading(false)
        }
    }

    private inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        // 边缘间距
        private val edgeMargin by lazy {
            // Resolved lazily, on first layout, when resources are available. The gap is a quarter
            // of this value, so a 16 px margin gives 4 px.
            resources.getDimensionPixelSize(R.dimen.home_content_horizontal_margin)
        }

        // 项间距
        private val gapSize: Int by lazy {
            (edgeMargin / 4F).toInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val holder = parent.getChildViewHolder(view)
            // Banner rows get no offsets at all.
            if (holder is HomeEffectAdapter2.BannerViewHolder) {
                return
            }

            val position = parent.getChildLayoutPosition(view)

            // 处理特定位置的视图：在faceIndex之后且tabCode不为1002的视图
            val needInit = viewModel.getFaceIndex() >= 0 && tabCode != TAB_CODE_FACE
            // On the face tab, or before a face index is set, only the last item of the attached
            // adapter gets a bottom margin.
            if (!needInit) {
                val adapter = parent.adapter ?: return
                if (position == adapter.itemCount - 1) {
                    outRect.bottom = edgeMargin
                }
                return
            }

            // Only items past the all-style header get grid spacing. Outer edges get the full
            // margin, and the two columns meet with gapSize from each side, 8 px for a 16 px
            // margin. Items laid out by a linear manager fall through with no offsets.
            if (position > viewModel.getFaceIndex()) {
                val params = view.layoutParams

                if (params is StaggeredGridLayoutManager.LayoutParams) {
                    // 默认分配左右间距
                    if (params.spanIndex % 2 == 0) {
                        outRect.left = edgeMargin
                        outRect.right = gapSize
                    } else {
                        // 其他列项
                        outRect.left = gapSize
                        outRect.right = edgeMargin
                    }

                    // 上边间距
                    outRect.top = gapSize

                    // 最后一项添加边缘底部间距，其余添加项间距
                    val adapter = parent.adapter ?: return
                    // parent.adapter is the attached adapter, so its count can include more than
                    // effectListAdapter's items.
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom = edgeMargin
                    } else {
                        outRect.bottom = gapSize
                    }
                }
            }
        }
    }

    /**
     * The screen opens only when the ad scene check passes. The scene name tells the face tab
     * apart from the style tabs.
     */
    override fun onFilterSelected(position: Int, data: FilterBean, percent: Int) {
        StyleEventTracker.trackCategoryClick(data)
        val sceneName =  if (tabCode == TAB_CODE_FACE) "click_filter_face_category" else "click_filter_style_category"
        AdSceneManager.checkShowSceneByName("click_filter", sceneName, object : AdSceneManager.BaseSceneCallback() {
            override fun onResult(pass: Boolean, adResultDataWrapper: AdSceneConfig?) {
                if (!pass) return
                FunctionActivity.start(activity, data, 1, tabCode)
            }
        })
    }

    override fun onFilterClick(position: Int, data: FilterBean) {
        StyleEventTracker.trackWaterfallClick(data)
        val sceneName =  if (tabCode == TAB_CODE_FACE) "click_filter_face_water_flow" else "click_filter_style_water_flow"
        AdSceneManager.checkShowSceneByName("click_filter", sceneName, object : AdSceneManager.BaseSceneCallback() {
            override fun onResult(pass: Boolean, adResultDataWrapper: AdSceneConfig?) {
                if (!pass) return
                FunctionActivity.start(activity, data, 1, tabCode)
            }
        })
    }

    /**
     * When the row has no filter list, the filter count is passed as 0.
     */
    override fun onRowMoreClick(position: Int, data: HomeFilterRowData) {
        CategoryFilterListActivity.start(
            activity,
            data.id,
            data.styleName,
            data.filterList?.size ?: 0,
            tabCode,
            "home_category"
        )
        StyleEventTracker.trackMoreClick(tabCode, data.id.toString())
    }

    /**
     * A banner without a style id opens the function screen in mode 0 with the banner converted to
     * a filter. Any other banner opens that style's category list.
     */
    override fun onBannerClick(position: Int, data: BannerBean) {
        val hasNoStyle = data.styleId == null
        StyleEventTracker.trackBannerClick(data, hasNoStyle)
        val sceneName =  if (tabCode == TAB_CODE_FACE) "click_filter_face_banner" else "click_filter_style_banner"
        AdSceneManager.checkShowSceneByName("click_filter", sceneName, object : AdSceneManager.BaseSceneCallback() {
            override fun onResult(pass: Boolean, adResultDataWrapper: AdSceneConfig?) {
                if (!pass) return
                if (hasNoStyle) {
                    FunctionActivity.start(activity, data.toFilterBean(), 0, tabCode)
                } else {
                    // Reached only when styleId was non-null at the time of the click.
                    CategoryFilterListActivity.start(activity, data.styleId!!, data.name, 0
                        ,tabCode, "banner_category"
                    )
                }
            }
        })
    }

    /**
     * Banner-row filters are tracked the same way as waterfall clicks but use their own scene
     * name.
     */
    override fun onBannerFilterClick(position: Int, data: FilterBean) {
        StyleEventTracker.trackWaterfallClick(data)
        val sceneName =  if (tabCode == TAB_CODE_FACE) "click_filter_face_water_flow_banner" else "click_filter_style_water_flow_banner"
        AdSceneManager.checkShowSceneByName("click_filter", sceneName, object : AdSceneManager.BaseSceneCallback() {
            override fun onResult(pass: Boolean, adResultDataWrapper: AdSceneConfig?) {
                if (!pass) return
                FunctionActivity.start(activity, data, 1, tabCode)
            }
        })
    }


    companion object {
        /**
         * initView reads this key and falls back to TAB_CODE_FACE when it is missing.
         */
        const val ARG_TAB_CODE = "key_int_tab_code"

        /**
         * The given position is stored as the tab code, so it must be one of the tab code values
         * the view model and the branches above expect.
         */
        fun newInstance(position: Int): TabCodePageFragment {
            val fragment = TabCodePageFragment()
            val args = Bundle().apply {
                putInt(ARG_TAB_CODE, position)
            }
            fragment.arguments = args
            return fragment
        }
    }



}
