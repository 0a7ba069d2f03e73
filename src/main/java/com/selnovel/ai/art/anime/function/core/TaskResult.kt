/*
 * Carries a task's main status, substatus, message and data. isSuccess is true only for status 0.
 * resolveUrl extracts a displayable image URL from the data according to the image mode.
 */
package com.selnovel.ai.art.anime.function.core

import com.selnovel.ai.art.anime.net.bean.CreateResultBean

/**
 * 封装生成结果（包含成功/失败、消息、数据）
 */
class TaskResult<T>(
    val status: Int, // 主状态（0=成功，其他=错误码）
    val subStatus: Int, // 子状态
    val message: String?, // 错误消息
    val data: T? // 结果数据
) {
    // ==================== 状态码定义 ====================

    /** 状态码常量定义 */
    object ResultCodes {
        const val CODE_SUCCESS = 0       // 成功
        const val CODE_FAILED = -1   // 失败
        const val CODE_CANCELLED = -2      // 已取消
        const val CODE_UNKNOWN = -999      // 未知状态

        /**
         * Codes -100 through -105 name the failure category and are placed in status, while
         * subStatus holds the raw code from the response.
         */
        const val CODE_NETWORK = -100      // 网络错误
        const val CODE_TIMEOUT = -101      // 请求超时

        const val CODE_SERVER = -102

        const val CODE_UPLOAD = -103

        const val CODE_DECODE = -104

        const val CODE_CLIENT = -105
    }

    // ==================== 便捷属性 ====================

    /** 是否成功 */
    val isSuccess: Boolean get() = status == ResultCodes.CODE_SUCCESS

    fun resolveUrl(selectImageMode: Int): String? {
        return when (data) {
            is String -> {
                if (selectImageMode == 2 || selectImageMode == 3)  "data:image/*;base64,$data" else data
            }
            is List<*> -> {
                if (data.getOrNull(0) is CreateResultBean) (data[0] as CreateResultBean).imgUrl else null
            }
            else -> null
        }
    }
}
