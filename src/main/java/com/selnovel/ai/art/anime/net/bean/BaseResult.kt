package com.selnovel.ai.art.anime.net.bean

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every AI server reply: {"code": 20000, "message": "...", "content": ...}.
 */
class BaseResult<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("content")
    val content: T,
) {
    val isSuccess: Boolean
        get() = code == ErrorBean.CODE_SUCCESS
}
