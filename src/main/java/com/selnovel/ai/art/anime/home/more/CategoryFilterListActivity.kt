/*
 * Shows one style's filters in a two-column staggered grid that is filled page by page through
 * MoreFilterViewModel. initView reads the extras, builds a skeleton grid that cannot scroll, and
 * wraps the real grid in QuickAdapterHelper with a trailing load-state footer. initData then
 * observes filterData and asks for page 1. Each emission carries a page number and a FilterList: a
 * first page hides the skeleton and either shows the error state or replaces the list, while a
 * later page appends. After a successful first page or any later page, the footer is set to end or
 * not-end from number against totalPages.
 */
package com.selnovel.ai.art.anime.home.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ActivityCategoryFilterListBinding
import app.util2.LogUtil
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.base.BaseActivity
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.home.adapter.LoadStateAdapter
import com.selnovel.ai.art.anime.home.widget.LoadStateView

/**
 * All filters of one style (category), paged. A skeleton list shows during the first load, the
 * load state view shows a failed first page with a retry, and a filter tap opens the function
 * page.
 */
class CategoryFilterListActivity : BaseActivity() {

    companion object {
        private const val TAG = "CategoryFilterList"
        private const val KEY_STYLE_ID = "key_int_style_id"
        private const val KEY_STYLE_NAME = "key_string_style_name"
        private const val KEY_COUNT = "key_int_count"
        private const val KEY_TAB_CODE = "key_int_tab_code"
        private const val KEY_ENTRANCE = "key_string_entrance"
        /**
         * Used when the caller passes a count of 0 or less: count 6 gives 6 placeholders, count 0
         * gives 10.
         */
        private const val DEFAULT_SKELETON_COUNT = 10

        /**
         * count is how many filters the caller already knows of; the skeleton shows that many
         * placeholders (10 when unknown).
         */
        fun start(context: Context?, styleId: Int, name: String?, count: Int, tabCode: Int, entrance: String) {
            // A null context makes start do nothing.
            if (context == null) {
                return
            }
            val intent = Intent(context, CategoryFilterListActivity::class.java)
            // Android refuses to start an activity from a non-activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(KEY_STYLE_ID, styleId)
            intent.putExtra(KEY_STYLE_NAME, name)
            intent.putExtra(KEY_COUNT, count)
            intent.putExtra(KEY_TAB_CODE, tabCode)
            intent.putExtra(KEY_ENTRANCE, entrance)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCategoryFilterListBinding
    private lateinit var viewModel: MoreFilterViewModel
    private lateinit var filterAdapter: MoreFilterAdapter
    private lateinit var adapterHelper: QuickAdapterHelper
    /**
     * Read from the extras in initView and handed to FunctionActivity with each tapped filter.
     */
    private var tabCode = 0

    override fun getLayoutResId(): Int = R.layout.activity_category_filter_list

    override fun getNavigationBarColor(): Int = R.color.main_bg_color

    /**
     * binding is lateinit, so this throws if it is asked for before initView has run.
     */
    override fun getTopView(): View = binding.titleBar

    override fun initView() {
        // getChildAt(0) needs the layout to be in the content frame already; otherwise there is no
        // view to bind.
        binding = ActivityCategoryFilterListBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        viewModel = ViewModelProvider(this)[MoreFilterViewModel::class.java]
        // A missing extra gives style 0. It is set before any load is asked for.
        viewModel.styleId = intent.getIntExtra(KEY_STYLE_ID, 0)
        tabCode = intent.getIntExtra(KEY_TAB_CODE, 0)
        LogUtil.logTagged(TAG, "styleId = ${viewModel.styleId}, entrance = ${intent.getStringExtra(KEY_ENTRANCE)}")

        binding.titleBar.setTitle(intent.getStringExtra(KEY_STYLE_NAME) ?: "")
        binding.titleBar.setOnClickBackListener { finish() }

        // Skeleton: placeholders that cannot be scrolled, shown until the first page arrives.
        val count = intent.getIntExtra(KEY_COUNT, 0)
        binding.interceptRecyclerView.isScrollable = false
        binding.interceptRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The skeleton adapter is separate from filterAdapter and is never filled with data.
        binding.interceptRecyclerView.adapter = MoreFilterAdapter(false, if (count > 0) count else DEFAULT_SKELETON_COUNT)

        filterAdapter = MoreFilterAdapter()
        // A position with no item is ignored instead of opening the function page.
        filterAdapter.setOnItemClickListener { adapter, _, position ->
            val filter = adapter.getItem(position) ?: return@setOnItemClickListener
            FunctionActivity.start(this, filter, 1, tabCode)
        }
        val loadStateAdapter = LoadStateAdapter(true)
        loadStateAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            // Returns false while a load runs, so a scroll to the footer cannot start a second
            // page request on top of it.
            override fun isAllowLoading(): Boolean = !viewModel.isLoading

            override fun onLoad() {
                viewModel.loadNextPage()
            }

            // After a failed later page, the footer's retry asks for the same next page again.
            override fun onFailRetry() {
                viewModel.loadNextPage()
            }
        })
        // adapterHelper.adapter joins filterAdapter and the footer, so that combined adapter is
        // the one given to the grid.
        adapterHelper = QuickAdapterHelper.Builder(filterAdapter)
            .setTrailingLoadStateAdapter(loadStateAdapter)
            .build()
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapterHelper.adapter

        // The full-page retry shows the loading state and asks for page 1 again. Its result comes
        // back through the filterData observer in initData.
        binding.loadStateView.listener = object : LoadStateView.RetryListener {
            override fun onRetry() {
                binding.loadStateView.setState(LoadStateView.STATE_LOADING)
                viewModel.loadFilterData(1)
            }
        }
    }

    override fun initData() {
        viewModel.filterData.observe(this) { (page, filterList) ->
            val contents = filterList?.content
            // Both a page of 1 and a page below 1 count as the first page.
            if (page <= 1) {
                binding.interceptRecyclerView.visibility = View.GONE
                // A failed first page returns before the footer is touched, so the footer keeps
                // the None set in initData.
                if (contents == null) {
                    binding.loadStateView.setState(LoadStateView.STATE_ERROR)
                    return@observe
                }
                binding.loadStateView.setState(LoadStateView.STATE_HIDDEN)
                filterAdapter.submitList(contents)
            } else if (contents != null) {
                filterAdapter.addAll(contents)
            }
            // A failed later page leaves the end open, so the next scroll asks for it again.
            val endReached = filterList != null && filterList.number >= filterList.totalPages
            // For example, number 3 with totalPages 3 marks the end, while number 2 of 3 leaves
            // more to load. A null filterList also leaves more to load.
            adapterHelper.trailingLoadState = LoadState.NotLoading(endReached)
        }
        // Before page 1 arrives, the skeleton is visible, the load state view is hidden, and the
        // footer is None so it cannot ask for a page on its own.
        binding.interceptRecyclerView.visibility = View.VISIBLE
        binding.loadStateView.setState(LoadStateView.STATE_HIDDEN)
        adapterHelper.trailingLoadState = LoadState.None
        viewModel.loadFilterData(1)
    }
}
