/*
 * Hosts a bottom panel whose child fragment is picked by the `stage` value of an activity-scoped
 * `ResultViewModel`. `initView` checks the arguments first and, only if both are present, starts
 * observing. Stage changes then drive `showTab`: stage 0 shows the crop panel, stage 1 shows the
 * result panel, and stage -2 returns to photo selection. A `createStep` of 1 moves the stage to 1,
 * which switches the panel from crop to result.
 */
package com.selnovel.ai.art.anime.function.result

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import app.binding.FragmentResultMainBinding
import app.util.ParcelableExtras
import app.util2.LogUtil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FragmentAnimationHelper.Companion.applyBottomAnimations
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.function.result.crop.BottomCropFragment
import com.selnovel.ai.art.anime.net.bean.FilterBean

class ResultFragment : BaseBindingFragment<FragmentResultMainBinding>() {

    /**
     * This model is shared with the activity and its other fragments, so any stage written here is
     * seen by them too. It is assigned in `initView`, and reading it before then throws.
     */
    private lateinit var viewModel: ResultViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_result_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Resets the shared stage to 0, so the observer shows the crop panel.
        viewModel.stage.value = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, bundle: Bundle?) {

        // 宿主Activity的ViewModel
        viewModel = ViewModelProvider(requireActivity())[ResultViewModel::class.java]

        // If either argument is missing, the activity finishes and no observers are registered, so
        // no child panel is ever shown.
        val filterBean =
            ParcelableExtras.getParcelableFromBundle(arguments, "key_filter_bean", FilterBean::class.java)
        val srcUri =
            ParcelableExtras.getParcelableFromBundle(arguments, "key_src_image_uri", Uri::class.java)
        // 本页input checker
        if (filterBean == null || srcUri == null) {
            activity?.finish()
        } else {

            observeViewModel()

        }

    }

    private fun observeViewModel() {
        // The observer is bound to `viewLifecycleOwner`, so it stops when this fragment's view is
        // destroyed.
        viewModel.stage.observe(viewLifecycleOwner) { stageValue ->
            showTab(stageValue)
        }

        viewModel.createStep.observe(viewLifecycleOwner) {
            // Setting stage to 1 reaches `showTab` through the stage observer and replaces the
            // crop panel with the result panel.
            if (it == 1) {
                viewModel.stage.setValue(1)
            }
        }
    }


    //页面控制

    fun showTab(id: Int) {
        // Any other value, such as 2, leaves the current child fragment in place.
        when (id) {
            -2 -> {
                exitFunction()
            }

            0 -> {
                showFragment(BottomCropFragment::class.java, "BottomCropFragment")
            }

            1 -> {
                showFragment(BottomResultFragment::class.java, "BottomResultFragment")
            }

        }

    }


    fun showFragment(fragmentClass: Class<out Fragment>, tag: String, anim: Boolean = false) {
        // An existing fragment with this tag is reused. Otherwise reflection creates a new one,
        // which needs a no-argument constructor.
        val fragment = childFragmentManager.findFragmentByTag(tag)
            ?: fragmentClass.getDeclaredConstructor().newInstance()
        childFragmentManager.beginTransaction().run {
            if (anim) {
                // `showTab` never passes `anim`, so its panel switches are not animated.
                applyBottomAnimations(true, false)
            }
            replace(R.id.fragment_container_view, fragment, tag)
        }.run {
            try {
                // `commitNow` runs the replace at once. If it throws, for example after the state
                // is saved, the error is logged and the old panel stays.
                commitNow()
            } catch (e: Exception) {
                LogUtil.logError("Tag_Function", "showFragment", e)
            }
        }
    }

    fun resetBottomResult() {
        val fragment = childFragmentManager.findFragmentByTag("BottomResultFragment")
        // Does nothing if the result panel is not currently attached under this tag.
        if (fragment is BottomResultFragment) {
            fragment.checkStoragePermission()
        }
    }

    fun exitFunction() {
        // Does nothing when the fragment is hosted by any other activity.
        if (activity is FunctionActivity) {
            (activity as FunctionActivity).navigateToPhotoSelect(true, true)
        }
    }

    fun onBottomResultTabChanged() {
        // Acts only at stage 2, a value that `showTab` maps to no panel.
        if (viewModel.stage.value == 2) {
            val fragment = childFragmentManager.findFragmentByTag("BottomResultFragment")
            if (fragment is BottomResultFragment) {
                fragment.initImmersionBar()
            }
        }
    }

}
