package com.selnovel.ai.art.anime.net

import com.selnovel.ai.art.anime.net.bean.ErrorBean

class ApiResult<out T>(
    val code: Int,
    val message: String,
    val data: T?,
) {

    /**
     * False on every failure, and on success whose content is null.
     */
    fun hasData() = data != null

    /**
     * True when the server answered with its success code.
     */
    fun isSuccess() = code == ErrorBean.CODE_SUCCESS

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
