/*
 * Declares typed fields for the view_guide layout (a Lottie animation view, three text views and a
 * ViewFlipper) plus static factories that obtain the binding from ViewDataBinding for
 * R.layout.view_guide and cast it. ViewGuideBindingImpl extends it with the concrete constructor
 * wiring.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnovel.ai.art.anime.R;

public abstract class ViewGuideBinding extends ViewDataBinding {

    public ViewGuideBinding(Object obj, View view, int i, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2, TextView textView3, ViewFlipper viewFlipper) {
        // Arguments are stored in order: textView, textView2 and textView3 become textPrimary,
        // textSecondary and textTip.
        super(obj, view, i);
        this.animView = lottieAnimationView;
        this.textPrimary = textView;
        this.textSecondary = textView2;
        this.textTip = textView3;
        this.flipper = viewFlipper;
    }

    public static ViewGuideBinding bind(@NonNull View view) {
        // Delegates with the default component, which is null if none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewGuideBinding bind(@NonNull View view, @Nullable Object obj) {
        // Expects view to be bound to view_guide; the result is cast to this type.
        return (ViewGuideBinding) ViewDataBinding.bind(obj, view, R.layout.view_guide);
    }

    @NonNull
    public static ViewGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true also adds the root to viewGroup; false only uses viewGroup for
        // layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ViewGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_guide, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static ViewGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Detached inflation with no parent; the one-argument inflate forwards here.
        return (ViewGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_guide, null, false, obj);
    }

    @NonNull
    public final LottieAnimationView animView;

    @NonNull
    public final ViewFlipper flipper;

    @NonNull
    public final TextView textPrimary;

    @NonNull
    public final TextView textSecondary;

    @NonNull
    public final TextView textTip;
}
