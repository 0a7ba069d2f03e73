package com.selnovel.ai.art.anime.home.model

import com.selnovel.ai.art.anime.net.DataCacheUtil
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import app.home.HomeItem
import app.util2.LogUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class HomeViewModel(
    private val helper: HomeDataHelper
) {

    private suspend fun loadHomeData(isClear: Boolean, page: Int) {
        // Reload when forced, when a different page is asked for, or when the stored result for
        // this page has no data.
        if (isClear || homeDataEvents.value?.first != page || homeDataEvents.value?.second == null) {
            handleHomePageDataFrom(page)
        } else {
            LogUtil.logIfEnabled(TAG, "已请求到首页数据，不再重复请求")
        }
    }

    private suspend fun loadHomePageData(page: Int): Pair<List<BannerBean>?, HomeFilterData>? {
        return coroutineScope {
            val bannerDataAsync = async {
                // Only page 1 has banners; later pages pair a null banner list with their content.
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
                // If 20 seconds pass first, the result is null, but coroutineScope still waits for
                // both requests to finish before returning.
                val bannerData = bannerDataAsync.await()
                val homeFilterData = contentListAsync.await()
                Pair(bannerData, homeFilterData)
            }
        }
    }

    /**
     * 第一页时先移除类型为 3 和 4 的旧条目，再追加新数据
     */
    private suspend fun clearAndAddFilters(page: Int, allFilterData: ArrayList<HomeItem>): Boolean {
        synchronized(readContentItems()) {
            if (page == 1) {
                val iterator = readContentItems().iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.getType() == 3 || item.getType() == 4) {
                        // Removing through the iterator avoids ConcurrentModificationException
                        // during the loop.
                        iterator.remove()
                    }
                }
            }
            // Returns false when allFilterData is empty, because the list is unchanged.
            return readContentItems().addAll(allFilterData)
        }
    }

    private suspend fun loadTrendingList(isFirstPage: Boolean, page: Int): FilterList {
        return if (isFirstPage) {
            DataCacheUtil.getTrendingList(readTabCode())
        } else {
            helper.getTrendingList(page, readTabCode())
        }
    }
}
