/*
 * Fetches pages of filters for the current styleId and publishes each outcome through filterData
 * as a pair of page number and result. isLoading drops any call made while a request is pending.
 * currentPage moves only on a response with data, so loadNextPage always builds on the last page
 * that succeeded.
 */
package com.selnovel.ai.art.anime.home.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callback.ResponseCallback
import com.selnovel.ai.art.anime.net.AiNetClient
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.QueryFilterListParam
import app.util2.LogUtil

class MoreFilterViewModel : ViewModel() {

    companion object {
        const val TAG = "MoreFilterViewModel"
    }

    /**
     * Set with value, so the response callback must arrive on the main thread.
     */
    val filterData = MutableLiveData<Pair<Int, FilterList?>>()

    var styleId: Int = 0
    private var currentPage: Int = 1

    var isLoading = false
        private set

    fun loadFilterData(page: Int = 1) {
        if (isLoading) {
            LogUtil.logIfEnabled(TAG, "loadFilterData 正在加载中，不重复请求")
            return
        }
        LogUtil.logTagged(TAG, "loadFilterData page = $page, styleId = $styleId")
        isLoading = true
        AiNetClient.instance.getFilterList(QueryFilterListParam(page, styleId), object : ResponseCallback<FilterList> {
            override fun onResponse(result: ApiResult<FilterList>) {
                isLoading = false
                if (result.hasData()) {
                    LogUtil.logTagged(TAG, "loadFilterData data = ${result.data}")
                } else {
                    LogUtil.logIfEnabled(TAG, "loadFilterData error")
                }
                // After a failure the same page is asked for again: with currentPage 2 and page 3
                // failing, the next loadNextPage requests page 3 again.
                if (result.hasData()) {
                    currentPage = page
                }
                filterData.value = Pair(page, result.data)
            }
        })
    }

    fun loadNextPage() {
        loadFilterData(currentPage + 1)
    }
}
