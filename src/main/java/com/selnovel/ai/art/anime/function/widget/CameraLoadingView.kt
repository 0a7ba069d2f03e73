/*
 * A loading badge that plays two looping animations: the second image spins around its center
 * while the first pulses in scale. Each constructor inflates the same binding and sets the same
 * background, so the view looks the same however it is created. show makes it visible and starts
 * both animations; hide makes it gone and clears them. The animations are built on the first show
 * and reused after that.
 */
package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewCameraLoadingBinding
import com.selnovel.ai.art.anime.R

class CameraLoadingView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // binding is a non-null val with no initializer, so each constructor must assign it
        // exactly once.
        binding = ViewCameraLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.shape_common_notice_dlg_bg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewCameraLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.shape_common_notice_dlg_bg)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewCameraLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.shape_common_notice_dlg_bg)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding = ViewCameraLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.shape_common_notice_dlg_bg)
    }

    private val binding: ViewCameraLoadingBinding

    /**
     * Makes one turn from 0 to 360 degrees about the view's center every 2000 ms, at constant
     * speed, restarting forever.
     */
    private val rotateAnimation by lazy {
        val animation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
        )
        animation.repeatMode = RotateAnimation.RESTART
        animation.repeatCount = RotateAnimation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.duration = 2000L
        animation
    }

    /**
     * Scales from 90% to full size about the center over 1000 ms, then back. One full pulse takes
     * 2000 ms, matching one rotation.
     */
    private val scaleAnimation by lazy {
        val animation = ScaleAnimation(
            0.9f,
            1f,
            0.9f,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
        )
        animation.repeatMode = ScaleAnimation.REVERSE
        animation.repeatCount = ScaleAnimation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.duration = 1000L
        animation
    }

    fun hide() {
        visibility = GONE
        // Clearing stops the infinite animations so they do not keep running while the view is
        // gone.
        binding.secondImage.clearAnimation()
        binding.firstImage.clearAnimation()
    }

    fun show() {
        visibility = VISIBLE
        // startAnimation starts from the beginning, so calling show again resets both animations.
        binding.secondImage.startAnimation(rotateAnimation)
        binding.firstImage.startAnimation(scaleAnimation)
    }
}
