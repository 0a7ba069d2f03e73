/*
 * Turns a Retrofit callback for a BaseResult body into one ApiResult passed to the optional
 * callback, and caches some successful payloads. Each outcome picks the code: an error with no
 * response gives CODE_FAILURE, an HTTP status other than 200 gives that status, a null body gives
 * CODE_NULL_BODY, and an unsuccessful body passes on its own code and message, all with null data.
 * Only a successful body carries content, and only then does the request URL decide whether that
 * content is written to DataCacheUtil.
 */
package com.selnovel.ai.art.anime.net

import app.util2.LogUtil
import com.selnovel.ai.art.anime.net.bean.BaseResult
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResultCallback<T>(

    private val tag: String?,
    private val prefix: String?,
    private val callback: ((ApiResult<T>) -> Unit)?,

    ) : Callback<BaseResult<T>> {

    /**
     * Errors that produced no response land here, so there is no HTTP status; the message falls
     * back to toString() when the throwable has none.
     */
    override fun onFailure(call: Call<BaseResult<T>>, t: Throwable) {
        LogUtil.logError(tag, "${prefix}------  onResponse onFailure:", t)

        callback?.invoke(
            ApiResult(
                ApiResult.CODE_FAILURE,
                t.message ?: t.toString(),
                null
            )
        )

    }

    override fun onResponse(
        call: Call<BaseResult<T>>,
        response: Response<BaseResult<T>>,
    ) {

        // Only exactly 200 passes; a 201 or 204 is also reported as a failure, e.g. ApiResult(204,
        // "response.code() != 200", null).
        if (response.code() != 200) {
            LogUtil.logInfo(
                tag,
                "${prefix}------ onResponse failure -- response.code = ${response.code()} "
            )
            callback?.invoke(
                ApiResult(
                    response.code(),
                    "response.code() != 200",
                    null
                )
            )
            return
        }

        val bodyResult = response.body()

        if (bodyResult == null) {
            LogUtil.logIfEnabled(tag, "${prefix}------  onResponse failure response.body() is null")
            callback?.invoke(
                ApiResult(
                    ApiResult.CODE_NULL_BODY,
                    "response.body() is null",
                    null
                )
            )
        } else {
            if (bodyResult.isSuccess) {
                LogUtil.logInfo(tag, "${prefix}------  onResponse success ${bodyResult.content}")

                // The caller is notified before caching, so the cache write runs only after the
                // callback has returned.
                callback?.invoke(
                    ApiResult(
                        bodyResult.code.toInt(),
                        "success",
                        bodyResult.content
                    )
                )

                // 按接口路径缓存返回的数据
                val url = call.request().url
                val lastSegment = url.pathSegments.last()

                // The cache key is the last path segment plus the tab_code query value, e.g.
                // .../carousel?tab_code=x is saved under ("carousel", "x"); without a non-empty
                // tab_code nothing is saved.
                when (lastSegment) {
                    "carousel" -> {//轮播图
                        val jsonData = Gson().toJson(bodyResult.content)
                        val tabCode = url.queryParameter("tab_code")
                        if (jsonData != null && jsonData.isNotEmpty() && tabCode != null && tabCode.isNotEmpty()) {
                            DataCacheUtil.saveJsonData(lastSegment, tabCode, jsonData)
                        }
                    }
                }
                when (lastSegment) {
                    "style", "trending" -> {//列表，只缓存第一页

                        val page = url.queryParameter("page")
                        // Only a page value of exactly "1" is cached, so page=2 or a missing page
                        // skips the write.
                        if (page != null && page.contentEquals("1")) {
                            val jsonData = Gson().toJson(bodyResult.content)
                            val tabCode = url.queryParameter("tab_code")
                            if (jsonData != null && jsonData.isNotEmpty() && tabCode != null && tabCode.isNotEmpty()) {
                                DataCacheUtil.saveJsonData(lastSegment, tabCode, jsonData)
                            }
                        }
                    }
                }

            } else {
                LogUtil.logIfEnabled(
                    tag,
                    "${prefix}------  onResponse  failure code = ${bodyResult.code} ---msg = ${bodyResult.message}"
                )
                callback?.invoke(
                    ApiResult(
                        bodyResult.code.toInt(),
                        bodyResult.message,
                        null
                    )
                )

            }
        }
    }


}
