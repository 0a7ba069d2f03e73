package callback

import com.selnovel.ai.art.anime.net.ApiResult

/**
 * Receives the one ApiResult of an AiNetClient request.
 */
interface ResponseCallback<in T> {
    fun onResponse(response: ApiResult<T>)
}
