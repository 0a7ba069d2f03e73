/*
 * Extension functions that give a FragmentTransaction bottom enter and exit animations. They live
 * in a companion object, so callers import them from FragmentAnimationHelper.Companion.
 */
package com.selnovel.ai.art.anime.function

import androidx.fragment.app.FragmentTransaction
import com.selnovel.ai.art.anime.R

class FragmentAnimationHelper {

    companion object {
        fun FragmentTransaction.applyDefaultBottomAnimations(): FragmentTransaction {
            return applyBottomAnimations(true, true)
        }

        fun FragmentTransaction.applyBottomAnimations(
            enterAnimation: Boolean = true,
            exitAnimation: Boolean = true
        ): FragmentTransaction {
            // A resource id of 0 means no animation for that direction, and the same pair is
            // reused for the pop animations.
            val enterAnimationResId = if (enterAnimation) R.anim.bottom_enter else 0
            val exitAnimationResId = if (exitAnimation) R.anim.bottom_exit else 0
            setCustomAnimations(
                enterAnimationResId,
                exitAnimationResId,
                enterAnimationResId,
                exitAnimationResId
            )
            return this
        }
    }
}
