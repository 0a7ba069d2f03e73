/*
 * Holds typed references to a progress bar and two text views in the bottom draw fragment's
 * layout, and supplies static bind and inflate calls that yield this binding type for
 * fragment_bottom_draw. Overloads without a component fetch the default component and forward;
 * those with one hand the layout id to the library and cast the result. The root view has no field
 * here and is reached through the superclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentBottomDrawBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tipText;

    /**
     * A subclass resolves the three views and passes them in; localFieldCount goes unchanged to
     * the superclass.
     */
    public FragmentBottomDrawBinding(Object bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , TextView titleText
        , TextView tipText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.tipText = tipText;
    }

    /**
     * The view must come from fragment_bottom_draw for the cast in the forwarded overload to
     * succeed.
     */
    public static FragmentBottomDrawBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBottomDrawBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (FragmentBottomDrawBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_bottom_draw);
    }

    @NonNull
    public static FragmentBottomDrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the new tree to parent; false uses parent only for the root's
     * layout parameters.
     */
    @NonNull

    public static FragmentBottomDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBottomDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (FragmentBottomDrawBinding)inflateInternal(inflater, R.layout.fragment_bottom_draw, parent, attachToParent, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the result is detached and its root has no layout
     * parameters from the layout file.
     */
    @Deprecated
    @NonNull
    public static FragmentBottomDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentBottomDrawBinding)inflateInternal(inflater, R.layout.fragment_bottom_draw, (ViewGroup)null, false, bindingComponent);
    }
}
