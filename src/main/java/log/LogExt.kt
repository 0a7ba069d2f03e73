package log

import app.util2.LogUtil

/**
 * Debug log with the receiver as tag: `TAG.d("msg")`.
 */
fun String.d(msg: String) = LogUtil.d(this, msg)

/**
 * Debug log that shows only while logging is enabled: `TAG.lD("msg")`.
 */
fun String.lD(msg: String) = LogUtil.logIfEnabled(this, msg)
