/*
 * Turns the home screen's callback-based AiNetClient requests into suspend functions. Each public
 * method logs its arguments under tag, suspends with suspendCoroutine and passes the client a
 * private callback that holds the continuation. That callback resumes the caller with the result's
 * data, which may be null. The three callback classes differ only in payload type.
 */
package com.selnovel.ai.art.anime.home.model

import callback.ResponseCallback
import com.selnovel.ai.art.anime.net.AiNetClient
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.util2.LogUtil

/**
 * tag is used only to label log lines.
 */
class HomeRepository(val tag: String) {

    companion object {
        const val INVALID_CODE = -1
        const val ERROR_CODE = -1000
    }

    suspend fun getHomeBanner(tabCode: Int): List<BannerBean>? {
        LogUtil.i(tag, "getHomeBanner tabCode = $tabCode")
        // The caller stays suspended until the callback resumes it; suspendCoroutine does not
        // react to cancellation, and resuming the same continuation twice throws
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getHomeBanners(tabCode, BannerResponseCallback(continuation))
        }
    }

    suspend fun getHomeFilterData(page: Int, tabCode: Int): HomeFilterData? {
        LogUtil.i(tag, "getHomeFilterData page = $page, tabCode = $tabCode")
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getHomeFilterData(page, tabCode, HomeFilterResponseCallback(continuation))
        }
    }

    suspend fun getTrendingList(page: Int, tabCode: Int): FilterList? {
        LogUtil.i(tag, "getTrendingList page = $page, tabCode = $tabCode")
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getTrendingList(page, tabCode, FilterListResponseCallback(continuation))
        }
    }

    private class BannerResponseCallback(private val continuation: Continuation<List<BannerBean>?>)
        : ResponseCallback<List<BannerBean>> {

        override fun onResponse(response: ApiResult<List<BannerBean>>) {
            // Only data reaches the caller, possibly null; any other fields of the result are
            // dropped here.
            continuation.resume(response.data)
        }
    }

    private class HomeFilterResponseCallback(private val continuation: Continuation<HomeFilterData?>)
        : ResponseCallback<HomeFilterData> {

        override fun onResponse(response: ApiResult<HomeFilterData>) {
            continuation.resume(response.data)
        }
    }

    private class FilterListResponseCallback(private val continuation: Continuation<FilterList?>)
        : ResponseCallback<FilterList> {

        override fun onResponse(response: ApiResult<FilterList>) {
            continuation.resume(response.data)
        }
    }

}
