/*
 * Reports an image load failure for the filter as draw error -3.
 */
package com.selnovel.ai.art.anime.function

import com.selnovel.ai.art.anime.net.bean.FilterBean

fun ResultViewModel.loadImageErrorContinuation(curFilterBean: FilterBean) {
    reportDrawError(curFilterBean, -3, "load image error")
}
