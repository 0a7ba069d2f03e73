/*
 * Reports a failed task result as a draw error. It uses code -5 for type-1 filters whose status is
 * -100, -101 or -102, and -2 for everything else.
 */
package com.selnovel.ai.art.anime.function

import com.selnovel.ai.art.anime.function.core.TaskResult
import com.selnovel.ai.art.anime.net.bean.FilterBean

fun ResultViewModel.resultReportContinuation(
    result: TaskResult<out Any>,
    curFilterBean: FilterBean
) {
    val type = curFilterBean.getType()
    if (type == 1 &&
        (result.status == -100 || result.status == -101 || result.status == -102)
    ) {
        reportDrawError(
            curFilterBean,
            -5,
            result.message ?: result.subStatus.toString()
        )
    } else {
        reportDrawError(
            curFilterBean,
            -2,
            result.message ?: result.subStatus.toString()
        )
    }
}
