/*
 * Fetches one page of the trending filter list on the IO dispatcher and turns its entries into
 * home list items, with banners from the view model mixed in. The result is stored in the view
 * model's helper and returned as HomeData. Banner placement depends on the view model's bannerPage
 * and bannerIndex counters, which carry over from one call to the next. Only a first-page call
 * resets bannerPage. Failed, empty and filled results all post false to filterLoading, but a
 * cancelled scope returns null without posting.
 */
package com.selnovel.ai.art.anime.home.model

import app.home.HomeItem
import app.util2.LogUtil
import com.selnovel.ai.art.anime.net.bean.FilterList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadTrendingListCoroutine(isFirstPage: Boolean, viewModel: HomeViewModel, page: Int): HomeViewModel.HomeData? {
    if (isFirstPage) {
        // Resetting the counter restarts the spacing of one banner every third card. bannerIndex
        // is not reset, so the next banner used is whichever one follows the last inserted.
        viewModel.bannerPage = 0
    }
    val result = withContext(Dispatchers.IO) {
        trendingList(isFirstPage, viewModel, page)
    }
    // If the scope was cancelled during the request, the result is dropped and null is returned.
    if (!isActive) {
        return null
    }
    val filterList = result
    val contents = filterList?.content
    // A failed request returns null; the view model still posts it, so observers stop showing
    // loading.
    if (filterList == null || contents == null) {
        LogUtil.logIfEnabled(viewModel.tag, "全部滤镜列表请求失败 page = $page, filterList = $result")
        viewModel.filterLoading.postValue(false)
        return null
    }
    LogUtil.logTagged(viewModel.tag, "全部滤镜列表请求结束 page = $page, filterList = $filterList")
    viewModel.apply {
        // These are set before the empty check, so an empty page still counts as the current page.
        currentPage = page
        totalPages = filterList.totalPages
    }
    if (contents.isEmpty()) {
        viewModel.filterLoading.postValue(false)
        // An empty page skips the helper update entirely.
        return HomeViewModel.HomeData(curPage = filterList.number, totalPageCount = filterList.totalPages, emptyList())
    } else {
        val itemList = mutableListOf<HomeItem>()
        // 遍历挨个卡片滤镜看是否需要插入banner（viewType 3 为滤镜卡片，4 为 Banner）
        contents.forEachIndexed { _, filterBean ->
            // 只有显示卡片的才算
            itemList.add(HomeItem(type = 3, filterBean))
            // bannerPage counts cards across pages. Starting from 0, it reaches 3 after the third
            // card, so a banner follows cards 3, 6, 9 and so on.
            viewModel.bannerPage++
            if (viewModel.waterFlowBanners.isNotEmpty() && viewModel.bannerIndex < viewModel.waterFlowBanners.size - 1) {
                if (viewModel.bannerPage % 3 == 0) {
                    // 把banner转化成卡片类型插入
                    viewModel.waterFlowBanners.getOrNull(viewModel.bannerIndex)?.let { banner ->
                        LogUtil.logTagged(viewModel.tag, "全部滤镜列表位置[${viewModel.bannerPage}]，插入Banner[${viewModel.bannerIndex}] $banner")
                        itemList.add(HomeItem(4, banner))
                        viewModel.bannerIndex++
                    }
                }
            }
        }

        // 当前是最后一页，则将最新的banner加进去
        var isLastPageBanner: HomeItem? = null
        // A page counts as the last one when its number reaches totalPages or it returns fewer
        // items than pageSize. In that case the final banner in the list is used, whatever
        // bannerIndex is.
        if ((filterList.number >= filterList.totalPages || contents.size < filterList.pageSize) && viewModel.waterFlowBanners.isNotEmpty() && viewModel.bannerIndex < viewModel.waterFlowBanners.size) {
            val index = viewModel.waterFlowBanners.lastIndex
            val banner = viewModel.waterFlowBanners[index]
            LogUtil.logTagged(viewModel.tag, "当前是最后一页， 插入Banner[${index}] $banner")
            // With fewer than 3 items, the banner is returned beside the list instead of inside
            // it. Otherwise it goes three places before the end, so in a 10-item list it lands at
            // index 7.
            if (itemList.size < 3) {
                isLastPageBanner = HomeItem(4, banner)
            } else {
                itemList.add(itemList.size - 3, HomeItem(4, banner))
            }
        }

        withContext(Dispatchers.Default) {
            // The helper receives this page's items before loading is turned off and the data is
            // returned.
            viewModel.helper.clearAndAddFilters(page, itemList)
        }
        viewModel.filterLoading.postValue(false)
        return HomeViewModel.HomeData(curPage = filterList.number, totalPageCount = filterList.totalPages, itemList, isLastPageBanner)
    }
}

private suspend fun trendingList(fromPush: Boolean, viewModel: HomeViewModel, page: Int): FilterList? {
    return viewModel.lazyHelper.getTrendingList(page = page, viewModel.tabCode)
}
