/*
 * Starts Retrofit calls whose body is a BaseResult: enqueueResult gives every outcome to
 * ResultCallback as one ApiResult, while the extension enqueueData uses SimpleCallback to split
 * outcomes into a bare failure and a content-receiving success.
 */
package com.selnovel.ai.art.anime.net

import com.selnovel.ai.art.anime.net.bean.BaseResult
import retrofit2.Call

object NetHelper {

    fun <T> enqueueResult(
        call: Call<BaseResult<T>>,
        tag: String? = "NetHelper",
        prefix: String? = "",
        callback: ((ApiResult<T>) -> Unit)?,
    ) {
        call.enqueue(ResultCallback(tag, prefix, callback))
    }

    fun <T> Call<BaseResult<T>>.enqueueData(
        tag: String? = "NetHelper",
        prefix: String? = "",
        failure: (() -> Unit)?,
        success: ((T) -> Unit)?,
    ) {
        enqueue(SimpleCallback(tag, prefix, failure, success))
    }

}
