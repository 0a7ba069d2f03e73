/*
 * Suspends for 300 milliseconds without blocking the thread, then returns.
 */
package com.selnovel.ai.art.anime.function

import kotlinx.coroutines.delay

suspend fun ResultViewModel.doDrawWorkDelayContinuation() {
    delay(300)
}
