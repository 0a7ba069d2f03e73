/*
 * Hides the fragment's titleText 800 ms after the attached animation ends. The hide swallows any
 * exception raised while reaching the binding or the view.
 */
package com.selnovel.ai.art.anime.function.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ThankTipHideListener(private val fragment: BottomResultFragment) : AnimatorListenerAdapter() {
    companion object {
        private fun hideThankTip(fragment: BottomResultFragment) {
            // A failure here, for example once the view is gone, is ignored instead of crashing
            // the delayed callback.
            try {
                val subtitleText = fragment.binding.titleText
                subtitleText.visibility = View.GONE
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        
        // 延迟800ms隐藏
        fragment.binding.titleText.postDelayed({ hideThankTip(fragment) }, 800)
    }
}
