/*
 * Logs the seconds elapsed since the first logTime call, which fixes the start time.
 */
package com.daldevia.base.ad.platform.applovin

import api.ExposedApi
import app.util2.LogUtil

/**
 * 打印距首次记录的耗时日志
 */
object LogTimeUtil {
    var startTime = -1L

    @ExposedApi
    fun logTime(tag: String) {
        // -1 means unset. The first logTime call sets the start time.
        if (startTime < 0) {
            startTime = System.currentTimeMillis()
            LogUtil.logTagged("LogTimeUtil", "logTime: ----- startTime = $startTime")
        }
        LogUtil.logTagged(
            "LogTimeUtil",
            "logTime: ----- $tag 相差= ${(System.currentTimeMillis() - startTime).toFloat() / 1000}s"
        )
    }


    fun getElapsedTime(): Long {
        return System.currentTimeMillis() - startTime
    }
}
