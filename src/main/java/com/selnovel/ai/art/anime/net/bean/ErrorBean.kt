/*
 * Groups server response codes as constants in a companion object, so they can be read without
 * creating an instance.
 */
package com.selnovel.ai.art.anime.net.bean

class ErrorBean {
    companion object{
        /**
         * 请求成功
         */
        const val CODE_SUCCESS = 20000
        /**
         * 参数错误
         */
        const val CODE_ERROR_PARAM = 40000

        const val CODE_ERROR_ST = 40020

        /**
         * 达到上限
         */
        const val CODE_ERROR_LIMIT = 40029
    }
}
