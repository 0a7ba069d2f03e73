package com.selnovel.ai.art.anime.function.core

import kotlinx.coroutines.CoroutineScope

/**
 * A generator that turns request parameters into a TaskResult and records the codes of each run.
 */
interface TaskResultSource<I : GenerateParams, T> {
    fun getFirstCode(): Int

    fun getLastCode(): Int

    fun onDestroy()

    fun getModelType(): Int = 0

    fun getStepCount(): Int = 0

    suspend fun generate(scope: CoroutineScope, params: I): TaskResult<T>
}
