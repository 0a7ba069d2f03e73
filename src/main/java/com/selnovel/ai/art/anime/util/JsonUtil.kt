package com.selnovel.ai.art.anime.util

import app.device.GsonUtil

/**
 * JSON helpers on the app's shared Gson.
 */
object JsonUtil {
    @JvmStatic
    fun toJson(src: Any?): String = GsonUtil.gson.toJson(src)
}
