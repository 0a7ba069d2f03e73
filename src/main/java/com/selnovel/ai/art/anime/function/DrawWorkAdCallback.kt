/*
 * Gives the ad loader fixed settings: showing, cancelable, and a timeout of 10000. It reports
 * ready only while the view model is drawing and createStep is 1.
 */
package com.selnovel.ai.art.anime.function

import loading.LoadingCallback

/**
 * 自定义生图广告加载处理
 */
class DrawWorkAdCallback(private val viewModel: ResultViewModel) : LoadingCallback() {
    override fun isShowing(): Boolean {
        return true
    }

    override fun getTimeout(): Long {
        return 10000
    }
    override fun isCancelable(): Boolean {
        return true
    }

    override fun isReady(): Boolean {
        return if (viewModel.isDrawing) {
            viewModel.createStep.value == 1
        } else false
    }
}
