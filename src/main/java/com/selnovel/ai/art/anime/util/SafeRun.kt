/*
 * Runs a block, passing any thrown Throwable to an optional handler.
 */
package com.selnovel.ai.art.anime.util

fun runSafely(onError: ((Throwable) -> Unit)?=null, invoke: () -> Unit) {
    try {
        invoke()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}
