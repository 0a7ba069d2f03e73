/*
 * Extension helpers that get AndroidViewModel instances, pick layout params matching a view's
 * parent, find a fragment manager or lifecycle owner, convert dp and sp to pixels with the system
 * display metrics, and run blocks while swallowing exceptions. Each ViewModel helper builds a
 * ViewModelProvider over the owner's own store with the application-scoped
 * AndroidViewModelFactory, so repeated calls on the same owner return the same instance.
 */
package com.selnovel.ai.art.anime.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Returns null for any receiver that is neither a Fragment nor a FragmentActivity, and for a
 * Fragment whose activity is null, since the factory needs the Application.
 */
fun <T : AndroidViewModel> Context.getViewModelFromContext(name: Class<T>): T? = when (val owner: Any = this) {
    is Fragment -> owner.activity?.let {
        ViewModelProvider(owner.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)).get(name)
    }
    is FragmentActivity -> ViewModelProvider(owner.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(owner.application)).get(name)
    else -> null
}

@Throws(Exception::class)
fun <T : AndroidViewModel> Fragment.getFragmentViewModel(name: Class<T>): T {
    // The ViewModel lives in the fragment's store, not the activity's; only the Application is
    // taken from the activity.
    activity?.let {
        return ViewModelProvider(this.viewModelStore,  ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)).get(name)
    }?:throw Exception("can't createAndroidVM ,cause activity is null !!!")
}

fun <T : AndroidViewModel> FragmentActivity.getActivityViewModel(name: Class<T>): T {
    return ViewModelProvider(this.viewModelStore,  ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)).get(name)
}

/**
 * Branch order matters: the layout-specific subclasses must be tested before the plain ViewGroup
 * case, which catches any other parent; with no parent the callback decides, and an absent
 * callback yields null.
 */
fun View.createLayoutParams(
    width: Int,
    height: Int,
    getParamsOnDefault: ((width: Int, height: Int) -> ViewGroup.LayoutParams)? = null
): ViewGroup.LayoutParams? = when (this.parent) {
    is LinearLayout -> LinearLayout.LayoutParams(width, height)
    is RelativeLayout -> RelativeLayout.LayoutParams(width, height)
    is FrameLayout -> FrameLayout.LayoutParams(width, height)
    is ConstraintLayout -> ConstraintLayout.LayoutParams(width, height)
    is ViewGroup -> ViewGroup.LayoutParams(width, height)
    else -> getParamsOnDefault?.invoke(width, height)
}


fun Context.findFragmentManager(): FragmentManager? {
    return when (val owner: Any = this) {
        is FragmentActivity -> owner.supportFragmentManager
        is Fragment -> owner.childFragmentManager
        else -> null
    }
}

fun Context.findLifecycleOwner(): LifecycleOwner? {
    return when (val owner: Any = this) {
        is FragmentActivity -> owner
        is Fragment -> owner.viewLifecycleOwner
        else -> null
    }
}

/**
 * Dp 转 Px
 */
fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics)
}

fun Int.dpToPx(): Int {
    // Truncates toward zero: 1 dp at a density of 2.625 gives 2.625 px and returns 2.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics).toInt()
}

/**
 * Sp 转 Px
 */
fun Float.spToPx(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this,
        Resources.getSystem().displayMetrics)
}

fun Int.spToPx(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        Resources.getSystem().displayMetrics).toInt()
}

fun <T> runOrNull(block: (() -> T)?): T? {
    // Returns null when the block is null, throws, or itself returns null, so callers cannot tell
    // these cases apart.
    return runCatching { block?.invoke() }.getOrNull()
}

fun runQuietly(block: (() -> Unit)?) {
    runCatching { block?.invoke() }
}
