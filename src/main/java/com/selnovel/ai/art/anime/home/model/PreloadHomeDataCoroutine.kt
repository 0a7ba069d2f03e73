/*
 * Starts the banner, filter-data and trending requests for one page as parallel children of the
 * calling scope, then collects all three together. Banners are requested only for page 1, and the
 * face tab gets no trending list; each part that is skipped is null in the Triple.
 */
package com.selnovel.ai.art.anime.home.model

import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import com.selnovel.ai.art.anime.net.bean.TAB_CODE_FACE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

suspend fun CoroutineScope.preloadHomeDataCoroutine(viewModel: HomeViewModel, page: Int): Triple<List<BannerBean>?, HomeFilterData?, FilterList?> {
    // 并行加载
    val bannerDataAsync = async {
        if (page == 1) {
            viewModel.lazyHelper.getHomeBanner(viewModel.tabCode)
        } else {
            null
        }
    }
    val contentListAsync = async { viewModel.lazyHelper.getHomeFilterData(page, viewModel.tabCode) }
    // 类型 1002 不请求趋势列表
    val trendingListAsync = async { if (viewModel.tabCode == TAB_CODE_FACE) null else viewModel.lazyHelper.getTrendingList(page, viewModel.tabCode) }

    // If the three results are not all ready within 20000 ms, withTimeout throws
    // TimeoutCancellationException to the caller instead of returning a partial Triple.
    return withTimeout(20000) { // 设置超时
        Triple(bannerDataAsync.await(), contentListAsync.await(), trendingListAsync.await())
    }
}
