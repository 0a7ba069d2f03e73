/*
 * Keeps the home feed of one tab. Each tabCode gets one view model in its own store, which loads
 * banner and row pages through HomeDataHelper and merges them into the shared contentItems list. A
 * run usually starts with preload(), which shows cached page-1 data at once, then tries the
 * network up to four times and re-emits page 1 only if the fresh data differs. loadHomeData and
 * loadNextPage then page forward, and on TAB_CODE_STYLE they continue into the filter list after
 * the last home page. Results leave as page-keyed events, while homeLoading and filterLoading act
 * as busy flags switched on the main thread; contentItems and idToPosition are touched only under
 * a lock on contentItems, which HomeDataHelper also takes.
 */
package com.selnovel.ai.art.anime.home.model

import android.os.SystemClock
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.home.HomeItem
import app.stat.StatisticsTracker
import app.storage.MmkvStore
import app.util2.LogUtil
import com.selnovel.ai.art.anime.function.SingleLiveEvent
import com.selnovel.ai.art.anime.net.DataCacheUtil
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import com.selnovel.ai.art.anime.net.bean.HomeFilterRowData
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_FACE
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_STYLE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * tag labels every log line and is passed to HomeRepository; tabCode picks the cache entries, the
 * stored enter-count key and the tab-specific branches below.
 */
class HomeViewModel(
    val tag: String,
    val tabCode: Int
) : ViewModel() {

    /**
     * Created on first access, which HomeDataHelper triggers through its own helper property.
     */
    val lazyHelper by lazy { HomeRepository(tag) }
    /**
     * Holds this view model and reads its tag, tabCode, events and contentItems directly.
     */
    val helper: HomeDataHelper
        by lazy { HomeDataHelper(this) }

    /**
     * Busy flag for loadHomePageData, read and set together on the main thread so two loads cannot
     * both pass the check; handleHomePageData clears it.
     */
    val homeLoading = MutableLiveData(false)
    /**
     * Carries page to HomeData; null data means that page failed.
     */
    val homeDataEvents = SingleLiveEvent<Pair<Int, HomeData?>>()
    /**
     * Posted true when preload's fresh data matches the cache, in which case no second page-1
     * event is sent.
     */
    val preloadLoading = MutableLiveData(false)
    /**
     * Filter-list pages as page to HomeData, with null data on failure.
     */
    val pageEvents = SingleLiveEvent<Pair<Int, HomeData?>>()
    /**
     * Busy flag for loadFilterList, cleared when its job ends or by cancelFilterLoad.
     */
    val filterLoading = MutableLiveData(false)

    /**
     * Items of every loaded page in order: type 0 top banners, type 1 and 5 rows, plus whatever
     * HomeDataHelper.clearAndAddFilters appends.
     */
    val contentItems = ArrayList<HomeItem>()

    /**
     * Maps a row id to its index in contentItems; cleared on page 1 and extended with each later
     * page.
     */
    private val idToPosition = ArrayMap<Int, Int>()
    /**
     * Water-flow banners of the last non-empty banner list; each such list replaces them rather
     * than adding to them.
     */
    val waterFlowBanners = ArrayList<BannerBean>()

    /**
     * Becomes true once a home page reports curPage >= totalPages, after which loadNextPage stops
     * asking for home pages.
     */
    private var homeDataLoadEnd = false
    var bannerPage = 0
    var bannerIndex = 0
    /**
     * Last filter page loaded successfully; 0 before any, and reset to 0 by a page-1 reload.
     */
    var filterPage = 0
        private set
    /**
     * Failed network attempts in the current preload; retryCount + 1 is reported as the attempt
     * number.
     */
    private var retryCount = 0
    /**
     * elapsedRealtime taken in recordFaceLoadTime; null until that runs.
     */
    private var lastLoadStartTime: Long? = null
    private var filterListJob: Job? = null
    private var preloadJob: Job? = null

    var currentPage = 1
    var totalPages = 1
    private var pageCounter = 1

    /**
     * Stays -1 until setFaceIndex is called.
     */
    private var faceIndex = -1
    private var styleIndex = -1

    /**
     * True while a preload job runs, so a second preload() call returns at once.
     */
    private val preloading = AtomicBoolean(false)
    /**
     * True only after a preload whose network attempt succeeded; also makes loadHomeData skip
     * non-forced page-1 requests.
     */
    val preloadDone = AtomicBoolean(false)

    /**
     * Allows maxRetry + 1 = 4 network attempts per preload.
     */
    private val maxRetry = 3

    companion object {
        /**
         * Gives the same instance for a tab on every call: each tabCode has its own
         * ViewModelStore, and ViewModelProvider returns the view model already kept there, using
         * the factory only the first time. Example: obtain(TAB_CODE_FACE) twice yields one object
         * keyed "HomeViewModel_Face", while a code such as 7 gets "HomeViewModel_TabCode7".
         */
        fun obtain(tabCode: Int): HomeViewModel {
            // 1. 准备每个 tabCode 独立的 key
            val key = when (tabCode) {
                TAB_CODE_STYLE -> "HomeViewModel_Style"
                TAB_CODE_FACE -> "HomeViewModel_Face"
                else -> "HomeViewModel_TabCode$tabCode"
            }

            // 2. Factory 带上 key 和 tabCode
            val factory = HomeViewModelFactory(key, tabCode)

            // 3. ViewModelProvider 使用对应 tab 的独立 ViewModelStore
            val vmProvider = ViewModelProvider(
                store = HomeViewModelStoreOwner.storeFor(tabCode),
                factory = factory
            )

            return vmProvider[HomeViewModel::class.java]
        }

        object HomeViewModelStoreOwner : ViewModelStoreOwner {
            /**
             * One store per tabCode, created on first request and never removed in this object.
             */
            private val stores = mutableMapOf<Int, ViewModelStore>()

            fun storeFor(tabCode: Int): ViewModelStore =
                stores.getOrPut(tabCode) { ViewModelStore() }

            /**
             * There is no single store to return; callers must use storeFor.
             */
            override val viewModelStore: ViewModelStore
                get() = throw UnsupportedOperationException(
                    "Use getViewModelStore(tabCode) instead"
                )
        }
    }

    /**
     * 加载页面数据
     */
    fun loadHomeData(page: Int, force: Boolean = false) {
        LogUtil.logTagged(tag, "loadHomeData page = $page, force = $force, preloadSuccess = $preloadDone")
        // Runs off the main thread; the guard against parallel loads is the homeLoading check
        // inside loadHomePageData.
        viewModelScope.launch(Dispatchers.IO) {
            // 非强制刷新且首页已由预加载填充时，不再重复请求首页
            if (!force && page == 1 && preloadDone.get()) return@launch
            loadHomePageData(page)
        }
    }

    /**
     * Returns false both when another load holds homeLoading and when handleHomePageData reports
     * failure. Only the caller that set the flag goes on, and handleHomePageData clears it again
     * even for a null result.
     */
    private suspend fun loadHomePageData(page: Int, ignoredFailed: Boolean = false): Boolean {
        // The check and the set run as one block on the main thread, so two callers cannot both
        // see the flag as false.
        val busy = withContext(Dispatchers.Main) {
            val running = homeLoading.value == true
            if (!running) homeLoading.value = true
            running
        }
        if (busy) return false
        LogUtil.logTagged(tag, "loadHomePageData start page = $page")
        // A reload from page 1 restarts the chain: home paging opens again, filter paging
        // restarts, and a running filter request is cancelled so its result is not delivered.
        if(page <= 1) {
            homeDataLoadEnd = false
            filterPage = 0
            cancelFilterLoad()
        }
        val result = withContext(Dispatchers.IO) {
            // Null when the 20 s wait in HomeDataHelper runs out; both parts then go on as null
            // and the page is reported as failed.
            helper.loadHomePageData(page)
        }
        return handleHomePageData(page, result?.first, result?.second, ignoredFailed)
    }

    /**
     * Turns one page into HomeItems, stores them and emits the event; preload also calls it for
     * cached and fresh page-1 data with ignoredFailed set. Returns true only when content is
     * present and, on page 1, banners too.
     */
    private suspend fun handleHomePageData(page: Int, bannerData: List<BannerBean>?, contentList: HomeFilterData?, ignoredFailed: Boolean = false): Boolean {
        // Rows plus one slot for the top-banner item, e.g. 20 rows give a capacity of 21.
        val itemSize = contentList?.content?.let { it.size + 1 } ?: 1
        val itemList = ArrayList<HomeItem>(itemSize)
        bannerData?.apply {
            // An empty banner list leaves the previous water-flow banners and bannerIndex as they
            // were.
            if (isNotEmpty()) {
                val topBanners = ArrayList<BannerBean>()
                waterFlowBanners.clear()
                this.forEach {
                    // Banners that are neither top nor water-flow are dropped.
                    if (it.isTopBanner()) {
                        topBanners.add(it)
                    } else if (it.isWaterFlowBanner()) {
                        waterFlowBanners.add(it)
                    }
                }
                if (topBanners.isNotEmpty()) {
                    // All top banners go into one type 0 item, placed before the rows.
                    itemList.add(HomeItem(0, topBanners))
                }
                bannerIndex = 0
            }
        }
        contentList?.content?.apply {
            if (isNotEmpty()) {
                forEach {
                    // A row with id -1 on the style tab becomes type 5; every other row becomes
                    // type 1.
                    if (it.id == -1 && tabCode == TAB_CODE_STYLE) {
                        itemList.add(HomeItem(5, it))
                    } else {
                        itemList.add(HomeItem(1, it))
                    }
                }
            }
        }
        // E.g. curPage 5 of totalPages 5 ends home paging; a null list leaves the flag unchanged.
        if(contentList != null && contentList.curPage >= contentList.totalPages) {
            homeDataLoadEnd = true
        }
        // On tab 1001 one more than the server's page count (its filter list follows), or 1 with
        // no content; a server totalPages of 5 gives 6, and that value is also sent as
        // HomeData.totalPageCount. Tab 1002 ends with its last home page.
        totalPages = (contentList?.totalPages ?: 0) + if (tabCode == TAB_CODE_STYLE) 1 else 0
        val homeData = HomeData(
            curPage = contentList?.curPage ?: page,
            totalPageCount = totalPages,
            contentList = itemList
        )
        // Held across the clear and the append so getFilterListById and clearAndAddFilters never
        // see a half-updated list.
        synchronized(contentItems) {
            if (page == 1) {
                contentItems.clear()
                idToPosition.clear()
            }
            // 记录的位置需对应 contentItems 中的下标
            val offset = contentItems.size
            contentItems.addAll(itemList)
            // Example: with 10 items already held and a row with id 7 at i = 2, idToPosition[7]
            // becomes 12; a repeated id keeps the later position.
            for (i in itemList.indices) {
                val item = itemList[i]
                val rowData = item.payload
                if (rowData is HomeFilterRowData) {
                    idToPosition[rowData.id] = offset + i
                }
            }
        }
        bannerData?.apply {
            LogUtil.logTagged(tag,"loadHomePageData bannerData = "+ this)
        }
        LogUtil.logTagged(tag,"loadHomePageData contentList = "+ contentList)
        // Cleared before the outcome is checked, so a failed page does not leave the flag set.
        withContext(Dispatchers.Main) {
            homeLoading.value = false
        }
        // Page 1 needs both banners and content; later pages get no banner data from
        // HomeDataHelper and need content only.
        if ((page == 1 && bannerData == null) || contentList == null) {
            LogUtil.logIfEnabled(tag, "获取首页数据失败 ignoredFailed = $ignoredFailed")
            if (!ignoredFailed) {
                homeDataEvents.postValue(page to null)
            }
            return false
        }
        homeDataEvents.postValue(page to homeData)
        // Advances only on success, so after a failure loadNextPage asks for the same next page
        // again.
        currentPage = page
        return true
    }

    /**
     * On the style tab, after home page 5 of 5 the next call requests filter page filterPage + 1
     * instead of home page 6; on other tabs it does nothing once home paging ends.
     */
    fun loadNextPage() {
        LogUtil.logTagged(tag, "loadNextPage  homeDataLoadEnd = $homeDataLoadEnd")
        if(!homeDataLoadEnd) {
            loadHomeData(currentPage + 1)
        } else if (tabCode == TAB_CODE_STYLE) {
            loadNextFilterPage()
        }
    }

    fun loadNextFilterPage() {
        loadFilterList(filterPage + 1)
    }

    /**
     * Reads and writes filterLoading through value, which LiveData allows only on the main thread,
     * so it must be called there; a call made while a request runs is dropped.
     */
    private fun loadFilterList(page: Int) {
        if (filterLoading.value == true) {
            LogUtil.logIfEnabled(tag, "全部滤镜列表正在请求中。。。")
            return
        }
        filterLoading.value = true
        LogUtil.logTagged(tag, "获取全部滤镜列表 page = $page")
        val isFirstPage = page <= 1
        // Kept so that cancelFilterLoad, and with it a page-1 reload, can stop it.
        filterListJob = viewModelScope.launch(Dispatchers.Main) {
            // 在 IO 线程请求滤镜列表，回到主线程更新状态
            val homeData = withContext(Dispatchers.IO) {
                helper.loadFilterListPage(page, isFirstPage)
            }
            // The helper has already put the page's items into contentItems.
            if (homeData != null) {
                // Moves only on success, so after a failure loadNextFilterPage asks for the same
                // page again.
                filterPage = page
            }
            // Sent for failures too, with null data.
            pageEvents.value = page to homeData
            filterLoading.value = false
        }
    }

    fun saveEnterHomeCount(count: Int) {
        // The key ends with tabCode, so each tab counts its own entries.
        MmkvStore.instance.putInt("key_int_enter_home_count_$tabCode", count)
    }

    fun getEnterHomeCount(): Int {
        return MmkvStore.instance.getInt("key_int_enter_home_count_$tabCode", 0)
    }

    /**
     * Counts one more entry to this tab and stamps the start time that reportFaceLoadResult
     * measures from. On the first entry to the face tab, it also records whether preload had
     * already finished at that moment.
     */
    fun recordFaceLoadTime() {
        val count = getEnterHomeCount() + 1
        saveEnterHomeCount(count)
        lastLoadStartTime = SystemClock.elapsedRealtime()
        val isPreloadDone = preloadDone.get()
        LogUtil.logIfEnabled(tag, "预加载数据是否已完成：$isPreloadDone")
        if(count == 1 && tabCode == TAB_CODE_FACE) {
            if(isPreloadDone) {
                StatisticsTracker.trackEventOnly("home_load_face_data_succ")
            } else {
                StatisticsTracker.trackEventOnly("home_load_face_data_fail")
            }
        }

    }

    /**
     * Face tab only. If recordFaceLoadTime has not run yet, the entry it will count is counted
     * ahead as count + 1, and duration stays 0.
     */
    private fun reportFaceLoadResult(success: Boolean) {
        if(tabCode != TAB_CODE_FACE) return
        var duration = 0f
        var count = getEnterHomeCount()
        if(lastLoadStartTime == null) {
            count++
        } else {
            // Example: a start 2350 ms earlier gives 2.35, sent as "2.35s"; Locale.ENGLISH keeps
            // the dot as the decimal separator.
            duration = (SystemClock.elapsedRealtime() - lastLoadStartTime!!) / 1000f // 秒
        }
        if(success) {
            val durationStr = if(duration > 0) String.format(Locale.ENGLISH, "%.2fs", duration) else "0s"
            // retryCount + 1 is the attempt that succeeded, e.g. 2 after one failed try.
            StatisticsTracker.trackFull("load_face_data_succ", durationStr, count.toString(), "", (retryCount + 1).toString(), "")
        } else {
            StatisticsTracker.trackFull("load_face_data_fail", "", count.toString(), "", (retryCount + 1).toString(), "")
        }
    }

    fun setFaceIndex(index: Int) {
        faceIndex = index
    }

    fun getFaceIndex() = faceIndex

    fun setStyleIndex(index: Int) {
        styleIndex = index
    }

    fun getStyleIndex() = styleIndex

    /**
     * Uses postValue because loadHomePageData calls this from an IO thread, so the flag is cleared
     * later on the main thread.
     */
    fun cancelFilterLoad() {
        filterListJob?.cancel()
        filterListJob = null
        filterLoading.postValue(false)
    }

    /**
     * Returns false and does nothing while a preload runs or after one has succeeded; otherwise it
     * starts a job and returns true. The job first emits cached page-1 data, then asks the network
     * until one attempt succeeds or four fail, re-emitting page 1 only when the fresh data differs
     * from the cache.
     */
    fun preload(): Boolean {
        if (preloading.get()) {
            LogUtil.logIfEnabled(tag, "preload 首页数据正在预加载中。。。")
            return false
        }
        if (preloadDone.get()) {
            LogUtil.logIfEnabled(tag,"preload 已经完成首页数据的预加载")
            return false
        }
        preloadJob?.cancel()
        preloading.set(true)
        preloadDone.set(false)
        LogUtil.logTagged(tag, "preload 开始预加载")
        preloadJob = viewModelScope.launch(Dispatchers.IO) {
            // 检查缓存数据，若存在则立即发送展示
            val bannerData = DataCacheUtil.getHomeBanner(tabCode)
            val filterData = DataCacheUtil.getHomeFilterData(tabCode)
            // ignoredFailed is true, so an empty cache sends no failure event.
            handleHomePageData(1, bannerData, filterData, true)
            // 检查接口返回的数据，若有变化则发送更新
            retryCount = 0
            var preloadResult: Pair<Boolean, Triple<List<BannerBean>?, HomeFilterData?, FilterList?>?>? = null
            // retryCount runs from 0 to 3, giving four attempts; isActive ends the loop once the
            // job is cancelled.
            while (retryCount <= maxRetry && isActive) {
                // ignoredFailed is false only on the last attempt, and it changes only the log
                // line in preloadHomePageData.
                val result = preloadHomePageData(1, ignoredFailed = retryCount < maxRetry)
                if (result.first) {
                    preloadResult = result
                    break
                }
                retryCount++
            }
            if (preloadResult?.first == true) {
                reportFaceLoadResult(true)
                val newData = preloadResult.second
                val newBannerData: List<BannerBean>? = newData?.first
                val newFilterData: HomeFilterData? = newData?.second
                // Banners are compared only when the filter data is unchanged, since changed
                // filter data re-emits both anyway.
                var isFilterDataUpdated = newFilterData != null && !newFilterData.contentEquals(filterData)
                var isBannerDataUpdated = if (!isFilterDataUpdated) {
                    // Counts as changed when there was no cached list, the sizes differ (e.g. 3
                    // cached against 4 fresh), or any position differs; a null fresh list counts
                    // as unchanged.
                    newBannerData?.let { newList ->
                        bannerData == null ||
                                newList.size != bannerData.size ||
                                newList.indices.any { !newList[it].contentEquals(bannerData[it]) }
                    } == true
                } else {
                    false
                }
                LogUtil.logTagged(tag, "preload 检查数据是否需要更新 homeDataNeedUpdate = $isFilterDataUpdated, bannerNeedUpdate = $isBannerDataUpdated")
                if (isFilterDataUpdated || isBannerDataUpdated) {
                    LogUtil.logTagged(tag, "preload 覆盖现有数据")
                    handleHomePageData(1, newBannerData, newFilterData, true)
                } else {
                    // Nothing changed, so no new page-1 event is sent, only this signal.
                    preloadLoading.postValue(true)
                }
                // Set only after a successful attempt; after four failures it stays false, so a
                // later preload() can start again.
                preloadDone.set(true)
            }
            preloading.set(false)
            // Reached without success when all attempts failed or the loop stopped because the job
            // was no longer active.
            if (!preloadDone.get()) reportFaceLoadResult(false)
            LogUtil.logTagged(tag, "preload 预加载结束， 重试次数：$retryCount")
        }
        return true
    }

    private suspend fun preloadHomePageData(
        page: Int,
        ignoredFailed: Boolean = false
    ): Pair<Boolean, Triple<List<BannerBean>?, HomeFilterData?, FilterList?>?> {
        val data = withContext(Dispatchers.IO) {
            helper.preloadHomePageData(page)
        }
        // An attempt counts only when banners and content both came back, plus the filter list on
        // every tab except TAB_CODE_FACE; a null result from the helper fails all three.
        val bannerReady = data?.first != null
        val contentReady = data?.second != null
        // FACE tab 不需要滤镜列表，其余 tab 需要 filterData 成功才算成功
        val filterReady = tabCode == TAB_CODE_FACE || data?.third != null
        return if (bannerReady && contentReady && filterReady) {
            LogUtil.logTagged(tag, "预加载首页数据成功 retryCount =  $retryCount")
            true to data
        } else {
            LogUtil.logIfEnabled(tag, "预加载首页数据失败 ignoredFailed = $ignoredFailed")
            false to null
        }
    }

    /**
     * Null when the id was never indexed, its index lies past the list end, or the item there is
     * not a HomeFilterRowData row.
     */
    fun getFilterListById(id: Int): List<FilterBean>? {
        synchronized(contentItems) {
            val index = idToPosition[id] ?: return null
            val item = contentItems.getOrNull(index) ?: return null
            return (item.payload as? HomeFilterRowData)?.filterList
        }
    }

    /**
     * totalPageCount is the view model's totalPages, which on the style tab includes one extra
     * page for the filter list; this class never sets tailBannerItem.
     */
    data class HomeData(
        val curPage: Int,
        val totalPageCount: Int,
        val contentList: List<HomeItem>?,
        val tailBannerItem: HomeItem? = null
    )
}

/**
 * Loads the pages for one HomeViewModel: the home rows (cache for page 1, network after) and the
 * tab's filter list, through the view model's network repository.
 */
class HomeDataHelper(
    private val viewModel: HomeViewModel
) {

    /**
     * Reads the view model's lazy repository, so the repository is created on first use.
     */
    private val helper: HomeRepository
        get() = viewModel.lazyHelper
    private val homeDataEvents
        get() = viewModel.homeDataEvents
    private val TAG: String
        get() = viewModel.tag

    private fun readTabCode() = viewModel.tabCode

    private fun readContentItems() = viewModel.contentItems

    private fun handleHomePageDataFrom(page: Int) = viewModel.loadHomeData(page, true)

    private suspend fun loadHomeData(isClear: Boolean, page: Int) {
        if (isClear || homeDataEvents.value?.first != page || homeDataEvents.value?.second == null) {
            handleHomePageDataFrom(page)
        } else {
            LogUtil.logIfEnabled(TAG, "已请求到首页数据，不再重复请求")
        }
    }

    /**
     * Page 1 is served from DataCacheUtil, both banners and rows; later pages get no banners and
     * fetch rows through the repository. Both parts run concurrently, and if the 20 s wait runs
     * out the result is null.
     */
    suspend fun loadHomePageData(page: Int): Pair<List<BannerBean>?, HomeFilterData?>? {
        return coroutineScope {
            val bannerDataAsync = async {
                // Null here is what handleHomePageData expects for pages after 1.
                if (page != 1) return@async null
                DataCacheUtil.getHomeBanner(readTabCode())
            }

            val contentListAsync = async {
                if (page == 1) {
                    DataCacheUtil.getHomeFilterData(readTabCode())
                } else {
                    helper.getHomeFilterData(page, readTabCode())
                }
            }
            // 只对等待结果计时，请求本身不会因超时被取消
            withTimeoutOrNull(20 * 1000L) {
                val bannerData = bannerDataAsync.await()
                val homeFilterData = contentListAsync.await()
                Pair(bannerData, homeFilterData)
            }
        }
    }

    /**
     * 第一页时先移除类型为 3 和 4 的旧条目，再追加新数据
     */
    suspend fun clearAndAddFilters(page: Int, allFilterData: List<HomeItem>): Boolean {
        // Locks the same list object as the view model, so this cannot interleave with
        // handleHomePageData or getFilterListById. Returns what addAll returns: true when
        // allFilterData added anything, false for an empty list.
        synchronized(readContentItems()) {
            if (page == 1) {
                val iterator = readContentItems().iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.type == 3 || item.type == 4) {
                        iterator.remove()
                    }
                }
            }
            return readContentItems().addAll(allFilterData)
        }
    }

    private suspend fun loadTrendingList(isFirstPage: Boolean, page: Int): FilterList? {
        return if (isFirstPage) {
            DataCacheUtil.getTrendingList(readTabCode())
        } else {
            helper.getTrendingList(page, readTabCode())
        }
    }

    /**
     * Null when the three requests do not all finish within the coroutine's 20 s limit, so the
     * view model counts it as a failed attempt and retries.
     */
    suspend fun preloadHomePageData(page: Int): Triple<List<BannerBean>?, HomeFilterData?, FilterList?>? =
        try {
            // Only a timeout is caught; other cancellations and failures propagate to the preload
            // job.
            coroutineScope { preloadHomeDataCoroutine(viewModel, page) }
        } catch (e: TimeoutCancellationException) {
            null
        }

    /**
     * isFirstPage is page <= 1 as computed by loadFilterList; the result becomes the pageEvents
     * data, where null means failure.
     */
    suspend fun loadFilterListPage(page: Int, isFirstPage: Boolean): HomeViewModel.HomeData? =
        coroutineScope { loadTrendingListCoroutine(isFirstPage, viewModel, page) }
}
