/*
 * Cleans up after a flip animation: the view's Y rotation goes back to zero, the scanline image
 * starts a scan and the shadow image is enabled again.
 */
package com.selnovel.ai.art.anime.function.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class FlipEndListener(
    private val view: View,
    private val fragment: BottomResultFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Without this reset, the view would keep whatever angle the flip ended at.
        view.rotationY = 0f
        fragment.binding.scanlineImage.startScan(false, 500L, true)
        fragment.binding.shadowImage.isEnabled = true
    }
}
