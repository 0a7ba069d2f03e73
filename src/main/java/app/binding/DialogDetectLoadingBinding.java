/*
 * Abstract binding for the dialog_detect_loading layout that holds its Lottie animation view and
 * text view as final fields. The bind and inflate overloads without a component argument
 * substitute DataBindingUtil's default component and call the deprecated overloads. Those
 * overloads give the layout id to ViewDataBinding, which builds the concrete subclass whose
 * constructor fills these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnovel.ai.art.anime.R;

public abstract class DialogDetectLoadingBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView textView;

    /**
     * The concrete subclass passes both views already cast from its bindings array; this class
     * only keeps them.
     */
    public DialogDetectLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView lottieView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
        this.textView = textView;
    }

    /**
     * For a view already inflated from dialog_detect_loading; the layout id decides which concrete
     * binding is created.
     */
    public static DialogDetectLoadingBinding bind(@NonNull View view) {
        return DialogDetectLoadingBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDetectLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent supplies layout parameters.
        return DialogDetectLoadingBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDetectLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogDetectLoadingBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDetectLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being a
        // DialogDetectLoadingBinding subclass.
        return (DialogDetectLoadingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_detect_loading);
    }

    @Deprecated
    @NonNull
    public static DialogDetectLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is non-null and attachToRoot is false, root only supplies layout parameters
        // and the view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_detect_loading, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogDetectLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_detect_loading, null, false, bindingComponent);
    }
}
