/*
 * Gives typed access to the activity_function layout (a root FrameLayout, a fragment container and
 * a tip text view) through static bind and inflate methods that all resolve to that layout id.
 * Calls without a component argument forward DataBindingUtil.getDefaultComponent(). The library
 * builds the concrete binding registered for the layout, which passes the found views into the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selnovel.ai.art.anime.R;

public abstract class ActivityFunctionBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final TextView tipText;

    public ActivityFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootLayout, FragmentContainerView fragmentContainerView,
            TextView tipText) {
        // Base state is set before the three final view fields; FunctionFaceTipBinding calls this
        // with a local field count of 0, so no observables are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.fragmentContainerView = fragmentContainerView;
        this.tipText = tipText;
    }

    public static ActivityFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding by this layout id before the cast, so the view must have
        // been inflated from activity_function.
        return (ActivityFunctionBinding) ViewDataBinding.bind(component, view, R.layout.activity_function);
    }

    @NonNull
    public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_function, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a container until the caller adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_function, null, false, component);
    }
}
