/*
 * Declares the typed view fields for the activity_launch layout and the static factories that
 * inflate or bind it. Each factory ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.activity_launch and casts what the library returns for that layout id to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public abstract class ActivityLaunchBinding extends ViewDataBinding {

    /**
     * The int i is the local field count passed to ViewDataBinding. The view arguments are stored
     * once into the final fields.
     */
    public ActivityLaunchBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ProgressBar progressBar, TextView textView, ViewStubProxy viewStubProxy) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar;
        this.tvProgress = textView;
        this.guideStub = viewStubProxy;
    }

    public static ActivityLaunchBinding bind(@NonNull View view) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLaunchBinding bind(@NonNull View view, @Nullable Object obj) {
        // Expects the root view of an activity_launch layout; the returned binding is cast without
        // a check.
        return (ActivityLaunchBinding) ViewDataBinding.bind(obj, view, R.layout.activity_launch);
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates to the two-argument overload, so the result has no parent and is not attached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // viewGroup supplies layout parameters for the root; with attachToParent true, the root is
        // also added to viewGroup.
        return (ActivityLaunchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_launch, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityLaunchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_launch, null, false, obj);
    }

    /**
     * Wraps a ViewStub; its inflated layout and binding exist only after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy guideStub;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvProgress;
}
