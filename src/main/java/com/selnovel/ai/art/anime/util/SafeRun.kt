package com.selnovel.ai.art.anime.util

/**
 * Catches every Throwable, including Errors; without onError, failures are dropped silently.
 */
fun runSafely(invoke: () -> Unit, onError: ((Throwable) -> Unit)?=null) {
    try {
        invoke()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}
