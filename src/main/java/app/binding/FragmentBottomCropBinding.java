/*
 * Holds the root layout of the bottom crop fragment plus two ViewStubProxy wrappers around stubs
 * that can be inflated later, and provides static bind and inflate entry points for that layout.
 * Overloads lacking a component fetch the default one and forward; the component-taking forms pass
 * the fragment_bottom_crop resource id to the library and cast the result. Code that needs the
 * face or style content goes through the proxies, which hold the stub until it is inflated and
 * then the inflated view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentBottomCropBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Its binding, once the stub is inflated, is run by executeBindings in
     * FragmentBottomCropBindingImpl.
     */
    @NonNull
    public final ViewStubProxy faceStub;
    @NonNull
    public final ViewStubProxy styleStub;

    /**
     * The stubs arrive already wrapped, so the subclass builds the proxies before this runs.
     */
    public FragmentBottomCropBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , ViewStubProxy faceStub
        , ViewStubProxy styleStub
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.faceStub = faceStub;
        this.styleStub = styleStub;
    }

    /**
     * root must come from fragment_bottom_crop, since the forwarded overload casts to this type.
     */
    public static FragmentBottomCropBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBottomCropBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (FragmentBottomCropBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_bottom_crop);
    }

    @NonNull
    public static FragmentBottomCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the inflated tree is added to parent; with false, parent only
     * supplies layout parameters.
     */
    @NonNull

    public static FragmentBottomCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBottomCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (FragmentBottomCropBinding)inflateInternal(inflater, R.layout.fragment_bottom_crop, parent, attachToParent, bindingComponent);
    }

    /**
     * With no parent the root's layout parameters from the layout file are not applied until it is
     * added to a container.
     */
    @Deprecated
    @NonNull
    public static FragmentBottomCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentBottomCropBinding)inflateInternal(inflater, R.layout.fragment_bottom_crop, (ViewGroup)null, false, bindingComponent);
    }
}
