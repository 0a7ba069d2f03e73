package com.selnovel.ai.art.anime.net

class ApiResult<T>(
    val code: Int,
    val message: String,
    val data: T?,
) {

    /**
     * False on every failure, and on success whose content is null.
     */
    fun hasData() = data != null

    companion object {

        /**
         * 自定义失败码，response.body() 是 null
         */
        const val CODE_NULL_BODY = -1

        /**
         * 自定义失败码，请求失败
         */
        const val CODE_FAILURE = -2

    }
}
