/*
 * Keeps, per tab, the server's category lists and their filter items in memory, mirrors them to
 * MMKV as JSON, and exposes a flat recommend list with one slot per filter across the current
 * tab's categories. loadAllCategoryInfo is the entry point: it restores the disk cache when memory
 * is empty, rebuilds the flat list, then refetches categories if the tab is expired or else loads
 * filters around the selected style. A category response gives each category a start offset into
 * the flat list, and a later filter response overwrites that slice and reports the range through
 * rangeLiveData. A connectivity listener retries the category load or the last failed filter load
 * once the network returns.
 */
package com.selnovel.ai.art.anime.function

import android.os.Parcelable
import android.os.SystemClock
import callback.ResponseCallback
import com.selnovel.ai.art.anime.net.AiNetClient
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.CategoryBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.QueryFilterListParam
import com.selnovel.ai.art.anime.net.bean.tabCode2Str
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.storage.MmkvStore
import app.util2.ConnectivityMonitor
import app.util2.LogUtil

/**
 * 服务器数据管理器
 *
 */
object ServerDataMgr {

    private const val TAG = "ServerData"

    private const val CACHE_KEY = "key_str_cache_category_data_map"

    /**
     * Set when a category response has null or empty data and cleared on a non-empty one; the
     * reconnect listener uses it to choose between refetching categories and retrying a filter
     * load.
     */
    private var loadCategoryError: Boolean = false

    /**
     * Blocks overlapping category requests; it is set only on a fresh call and cleared when any
     * category response arrives or the retry limit is passed.
     */
    private var categoryLoading: Boolean = false

    /**
     * Counts category requests since the last fresh call; reset only when fromFailed is false and
     * incremented after each loadAllCategory launch.
     */
    private var retryCount = 0

    //当前tab配置
    private var currentFilter: FilterBean? = null

    //加载Filter Item失败的bean
    private var failedCategory: CategoryCacheBean? = null

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Elapsed-realtime stamp of each tab's last successful category fetch; it is not persisted, so
     * tabs restored from disk have no entry here.
     */
    private val tabLoadTimes: MutableMap<Int, Long> = mutableMapOf()

    //Tabs - Categories - FilterList
    private val categoryCache = ConcurrentHashMap<Int, LinkedHashMap<Int, CategoryCacheBean>>()

    private val gson: Gson = Gson()

    //预加载的数量
    private const val PRELOAD_STEP = 1

    /**
     * Flat list for the UI, ordered like the categories and their startIndex values; background
     * coroutines replace single slots in place.
     */
    private val recommendItems = CopyOnWriteArrayList<RecommendItemData>()

    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * Pair of (startIndex, result count) after a filter load; the count is the number of returned
     * filters, not the number of slots written, e.g. startIndex 12, filterSize 4 and 6 results
     * post (12, 6) but fill only slots 12 to 15.
     */
    val rangeLiveData = SingleLiveEvent<Pair<Int, Int>>()

    /**
     * Registers the reconnect listener once, the first time the object is used.
     */
    init {
        ConnectivityMonitor.addListener(object : ConnectivityMonitor.ConnectivityListener {
            override fun onConnectivityChanged(isConnected: Boolean) {
                LogUtil.logIfEnabled(
                    TAG,
                    "onNetworkChange isConnected = $isConnected, loadCategoryError = $loadCategoryError, filterBean = $currentFilter"
                )
                if (!isConnected) {
                    return
                }

                // Nothing is retried until loadAllCategoryInfo has stored a current filter.
                val curFilterBean = currentFilter ?: return
                // A category failure takes priority, and the direct loadAllCategory call skips the
                // expiry check and the retry counter.
                if (loadCategoryError) {
                    //重新加载分类数据
                    if (!categoryLoading) {
                        LogUtil.logIfEnabled(TAG, "网络连接恢复，重新加载分类数据")
                        loadAllCategory(curFilterBean)
                    }
                } else if (failedCategory != null) {
                    // Uses the failed category's id as styleId, so the preload centres on that
                    // category and tracks it again as the failure-prone one.
                    loadCategoryFilterList(failedCategory!!.tabCode, failedCategory!!.categoryBean.id)
                }
            }

        })
    }

    /**
     * Returns the live list itself, so callers see later slot updates.
     */
    fun getRecommendItemList(): List<RecommendItemData> = recommendItems

    /**
     * LinkedHashMap keeps server order, which is also the order of the startIndex values.
     */
    fun getCategoryList(tabCode: Int): List<CategoryCacheBean> {
        val categoryBeans = categoryCache[tabCode] ?: return emptyList()
        return categoryBeans.values.toList()
    }

    /**
     * fromFailed marks an internal retry after an empty response; it keeps categoryLoading and
     * retryCount from being reset, so retries count toward MAX_RETRY.
     */
    fun loadAllCategoryInfo(filterBean: FilterBean, fromFailed: Boolean = false) {
        this.currentFilter = filterBean
        scope.launch {
            // The disk cache is read only while memory is empty, e.g. on the first call after
            // process start, and every stored tab is restored at once.
            if (categoryCache.isEmpty()) {
                val cacheDataMap = readCacheFromDisk()?.dataMap
                if (!cacheDataMap.isNullOrEmpty()) {
                    for (tabCode in cacheDataMap.keys) {
                        val itemMap = cacheDataMap[tabCode] ?: continue
                        LogUtil.logTagged(TAG, "从缓存中恢复分类数据:${tabCode}")
                        categoryCache[tabCode] = itemMap
                    }
                }
            }
            // Builds the flat list from whatever is cached now, so slots exist before any network
            // reply.
            updateRecommendList(filterBean)
            LogUtil.logTagged(TAG, "------------------------------------------------------------")
            val tabCode = filterBean.tabCode
            val shouldRefresh = isCacheExpired(tabCode)
            if (shouldRefresh) {
                // On the retry path this check passes because onResponse cleared the flag before
                // calling back in.
                if (categoryLoading) {
                    LogUtil.logIfEnabled(TAG, "分类数据正在加载中。。。")
                    return@launch
                }
                if (!fromFailed) {
                    categoryLoading = true
                    retryCount = 0
                }
                // Trace: a fresh call sends with count 0 and leaves 1; each empty reply retries;
                // the request with count 5 leaves 6, and the next empty reply stops here, so at
                // most six requests go out, with no delay between them.
                if (retryCount > MAX_RETRY) {
                    categoryLoading = false
                    LogUtil.logIfEnabled(TAG, "[${tabCode2Str(tabCode)}] loadAllCategory 请求 $MAX_RETRY 次失败，停止请求")
                    return@launch
                }
                loadAllCategory(filterBean)
                retryCount += 1
            } else {
                // The cached categories are still fresh, so only filters around the selected style
                // are fetched.
                preloadCategoryFilterList(tabCode, filterBean.styleId)
            }
        }

    }

    /**
     * Fetches the tab's categories; an empty or null reply loops back through loadAllCategoryInfo
     * with fromFailed set, while a good one assigns offsets, rebuilds the list and starts the
     * preload.
     */
    private fun loadAllCategory(filterBean: FilterBean) {
        val tabCode = filterBean.tabCode
        LogUtil.logTagged(TAG, "[${tabCode2Str(tabCode)}] " + "loadAllCategory start $retryCount")
        AiNetClient.instance.getCategories(
            tabCode,
            object : ResponseCallback<List<CategoryBean>> {

                override fun onResponse(response: ApiResult<List<CategoryBean>>) {
                    categoryLoading = false
                    val resultData = response.data
                    if (resultData.isNullOrEmpty()) {
                        loadCategoryError = true
                        LogUtil.logIfEnabled(
                            TAG,
                            "[${tabCode2Str(tabCode)}] loadAllCategory 失败: ${response.message}"
                        )
                        loadAllCategoryInfo(filterBean, true)
                    } else {
                        loadCategoryError = false
                        scope.launch {
                            // Offsets add up filterSize values: sizes 3, 5 and 2 give startIndex
                            // 0, 3 and 8, ten slots in all.
                            var startPos = 0
                            val categoryMap = LinkedHashMap<Int, CategoryCacheBean>(resultData.size)
                            for (categoryBean in resultData) {
                                categoryMap[categoryBean.id] = CategoryCacheBean(
                                    categoryBean,
                                    startPos,
                                    tabCode
                                )
                                startPos += categoryBean.filterSize
                            }
                            // Replaces the tab's whole map with new beans whose filterList is
                            // null, so filters loaded earlier for this tab are fetched again by
                            // the preload.
                            categoryCache[tabCode] = categoryMap
                            tabLoadTimes[tabCode] = SystemClock.elapsedRealtime()
                            updateRecommendList(filterBean)
                            loadingLiveData.postValue(true)
                            preloadCategoryFilterList(tabCode, filterBean.styleId)
                        }
                    }
                }
            })
    }

    /**
     * Returns early on a null bean, one that already has filters, or one with a request in flight;
     * only when isFailed is true does a failed reply record the bean in failedCategory for the
     * reconnect retry.
     */
    private fun loadAllFilter(bean: CategoryCacheBean?, isFailed: Boolean = false) {
        if (bean == null) {
            return
        }
        val categoryId = bean.categoryBean.id
        val filterList = bean.filterList
        if (!filterList.isNullOrEmpty()) {
            LogUtil.logTagged(TAG, "[$categoryId]loadAllFilter already has data")
            return
        }
        if (bean.isLoadingFilter) {
            LogUtil.logIfEnabled(TAG, "[$categoryId]loadAllFilter isLoading")
            return
        }
        bean.isLoadingFilter = true
        LogUtil.logTagged(TAG, "loadAllFilter start styleId = $categoryId")
        AiNetClient.instance.getFilterList(
            QueryFilterListParam(1, categoryId, 9999),
            object : ResponseCallback<FilterList> {
                override fun onResponse(response: ApiResult<FilterList>) {
                    bean.isLoadingFilter = false
                    if (response.hasData() && response.data?.content != null) {
                        // CategoryCacheBean is not a data class, so this compares by identity, and
                        // a bean rebuilt by a category reload no longer matches.
                        if (isFailed || failedCategory == bean) {
                            failedCategory = null
                        }
                        val results = response.data!!.content!!
                        LogUtil.logTagged(
                            TAG,
                            "[$categoryId]loadAllFilter success, size = ${results.size}"
                        )

                        // Stored on the cached bean so later list rebuilds and cacheCategoryData
                        // pick it up.
                        bean.filterList = results
                        scope.launch {
                            // After a tab switch the flat list belongs to another tab, so only the
                            // bean keeps the filters.
                            if (bean.tabCode != currentFilter?.tabCode) return@launch
                            try {
                                val curCategorySize = bean.categoryBean.filterSize
                                // Writes at most filterSize slots; extra results are ignored,
                                // missing ones leave the slot as it was, and the bounds check
                                // skips positions past a list rebuilt smaller.
                                for (i in 0 until curCategorySize) {
                                    results.getOrNull(i)?.let { filterBean ->
                                        val position = bean.startIndex + i
                                        if (position >= 0 && position < recommendItems.size) {
                                            recommendItems.set(position, RecommendItemData(filterBean))
                                        }
                                    }

                                }
                            } catch (ex: Exception) {
                                LogUtil.logError(TAG, "更新数据失败", ex)
                            }

                            LogUtil.logTagged(
                                TAG,
                                "通知列表刷新 startIndex = ${bean.startIndex}, updateSize = ${results.size}"
                            )
                            // LiveData.value may only be set on the main thread, hence the switch
                            // to Dispatchers.Main.
                            withContext(Dispatchers.Main) {
                                this@ServerDataMgr.rangeLiveData.value =
                                    Pair(bean.startIndex, results.size)
                            }
                        }
                    } else {
                        LogUtil.logIfEnabled(TAG, "[$categoryId]loadAllFilter error")
                        if (isFailed) {
                            failedCategory = bean
                        }
                    }
                }

            })
    }

    fun loadCategoryFilterList(tabCode: Int, styleId: Int) {
        scope.launch {
            preloadCategoryFilterList(tabCode, styleId)
        }
    }

    /**
     * Finds styleId's position, loads it as the failure-tracked one, then loads PRELOAD_STEP
     * neighbours on each side; with ids [10, 20, 30, 40] and styleId 30 it loads 30, then 20 and
     * 40, and an unknown styleId leaves curIndex 0, so only the id at index 1 is loaded.
     */
    private suspend fun preloadCategoryFilterList(tabCode: Int, styleId: Int) =
        withContext(Dispatchers.Default) {
            val categoryMap = categoryCache[tabCode] ?: return@withContext
            val categoryIds = categoryMap.keys.toList()
            var curIndex = 0
            for (i in categoryIds.indices) {
                if (categoryIds[i] == styleId) {
                    curIndex = i
                    break
                }
            }
            LogUtil.logTagged(TAG, "preloadCategoryFilterList styleId = $styleId, curIndex = $curIndex")
            loadAllFilter(categoryMap[styleId], isFailed = true)
            var preLoadStep = 0
            var leftIndex = curIndex - 1
            var rightIndex = curIndex + 1
            while ((leftIndex >= 0 || rightIndex < categoryIds.size) && preLoadStep < PRELOAD_STEP) {
                if (leftIndex >= 0) {
                    loadAllFilter(categoryMap[categoryIds[leftIndex]])
                    leftIndex--
                }
                if (rightIndex < categoryIds.size) {
                    loadAllFilter(categoryMap[categoryIds[rightIndex]])
                    rightIndex++
                }
                preLoadStep++
            }
        }

    /**
     * Each category gets filterSize slots, filled from its cached filterList by index or with a
     * null filterBean where nothing is loaded yet.
     */
    private fun updateRecommendList(filterBean: FilterBean) {
        val itemList = LinkedList<RecommendItemData>()
        val categories = getCategoryList(filterBean.tabCode)
        for (categoryCacheBean in categories) {
            for (i in 0 until categoryCacheBean.categoryBean.filterSize) {
                val slotFilter = categoryCacheBean.filterList?.getOrNull(i)
                itemList.add(RecommendItemData(slotFilter))
            }
            LogUtil.logTagged(TAG,
                "分类["
                        + categoryCacheBean.categoryBean.id + "-" + categoryCacheBean.categoryBean.styleName + "] "
                        + "startIndex = ${categoryCacheBean.startIndex}, "
                        + "endIndex = ${categoryCacheBean.startIndex + categoryCacheBean.categoryBean.filterSize - 1}, "
                        + "size = ${categoryCacheBean.categoryBean.filterSize}"
            )
        }
        recommendItems.apply {
            clear()
            addAll(itemList)
        }
        LogUtil.logTagged(TAG, "总Item数：${getRecommendItemList().size}")
    }

    /**
     * Any read or parse exception is logged and returns null, which the caller treats like an
     * empty cache.
     */
    private fun readCacheFromDisk(): CacheCategoryData? {
        return try {
            val cacheData =
                MmkvStore.getInstance().getString(CACHE_KEY, "")
            val cacheDataMap = gson.fromJson(cacheData, CacheCategoryData::class.java)
            cacheDataMap
        } catch (ex: Exception) {
            LogUtil.logTagged(TAG, "get cacheDataMap error:${ex.message}")
            null
        }
    }

    /**
     * Copies only the outer map; the inner maps and beans are shared with the live cache while
     * Gson serializes them.
     */
    fun cacheCategoryData() {
        scope.launch {
            LogUtil.logTagged(TAG, "cacheData")
            saveCacheToDisk(CacheCategoryData(HashMap(categoryCache)))
        }
    }

    /**
     * If serialization throws, an empty string is written, replacing whatever was stored before.
     */
    private fun saveCacheToDisk(cacheData: CacheCategoryData) {
        val cache = try {
            gson.toJson(cacheData)
        } catch (ex: Exception) {
            LogUtil.logIfEnabled(TAG, "set cacheDataMap error:${ex.message}")
            ""
        }
        MmkvStore.getInstance().putString(CACHE_KEY, cache)
    }

    // 缓存超过 6 小时或没有该 tab 的数据时视为过期
    private fun isCacheExpired(tabCode: Int): Boolean {
        // A missing stamp counts as 0, and elapsedRealtime counts from boot, so a tab restored
        // from disk stays fresh until uptime passes six hours, e.g. two hours of uptime gives a
        // diff of 2 and no refetch.
        val lastTime = tabLoadTimes[tabCode] ?: 0
        val currentTime = SystemClock.elapsedRealtime()
        // Converts milliseconds to hours by dividing by 3,600,000.
        val diffTime = (currentTime - lastTime) / (1000 * 60 * 60f)
        return categoryCache[tabCode] == null || diffTime > 6f
    }

    /**
     * Root object stored in MMKV as JSON, holding every tab's category map under data_map.
     */
    @kotlinx.parcelize.Parcelize
    data class CacheCategoryData(
        @SerializedName("data_map") val dataMap: HashMap<Int, LinkedHashMap<Int, CategoryCacheBean>>
    ) : Parcelable

    /**
     * One category of a tab: its server bean, the offset of its first slot in the flat list, its
     * tab and, once loaded, its filters.
     */
    @kotlinx.parcelize.Parcelize
    class CategoryCacheBean(
        @SerializedName("category_bean") val categoryBean: CategoryBean,
        //在推荐列表中的起始位置
        @SerializedName("start_index") val startIndex: Int,
        @SerializedName("tab_code") val tabCode: Int,
        @SerializedName("filter_list") var filterList: List<FilterBean>? = null,
        // Transient: a flag saved mid-request would come back true and block the category for good.
        @Transient @kotlinx.parcelize.IgnoredOnParcel var isLoadingFilter: Boolean = false,
    ) : Parcelable {
        /**
         * Last slot index, inclusive: startIndex 3 with filterSize 5 gives 7.
         */
        val endIndex: Int
            get() = startIndex + categoryBean.filterSize - 1
    }

    /**
     * One slot of the flat list; a null filterBean means that filter has not been loaded yet.
     */
    @kotlinx.parcelize.Parcelize
    data class RecommendItemData(
        @SerializedName("filter_bean") var filterBean: FilterBean? = null
    ) : Parcelable

    /**
     * Being const, it is usable above its declaration; the limit works out to six category
     * requests per fresh call.
     */
    private const val MAX_RETRY = 5

}
