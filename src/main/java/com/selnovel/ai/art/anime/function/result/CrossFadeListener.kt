/*
 * Chains a fade between two views: both stay visible while the animation runs, then the given
 * animator starts and the outgoing view is hidden.
 */
package com.selnovel.ai.art.anime.function.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

internal class CrossFadeListener(
    private val fromView: View,
    private val toView: View,
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        fromView.visibility = View.VISIBLE
        toView.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animation: Animator) {
        // The next animator is started before fromView is hidden.
        animator.start()
        fromView.visibility = View.INVISIBLE
    }
}
