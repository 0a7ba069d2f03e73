/*
 * Holds typed references to the root layout, picture grid and title bar of the gallery layout, and
 * offers static ways to get them by inflating that layout or binding an existing view tree. Each
 * overload without a component argument fetches the default component and forwards to the overload
 * that takes one. That overload passes the activity_gallery resource id to the library and casts
 * the result to this type. The three view fields are set once in the constructor and cannot be
 * reassigned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.daldevia.base.widget.view.TitleBar;

public abstract class ActivityGalleryBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView picGridView;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Subclasses find the views and pass them in; localFieldCount goes straight to the superclass.
     */
    public ActivityGalleryBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , RecyclerView picGridView
        , TitleBar titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.picGridView = picGridView;
        this.titleBar = titleBar;
    }

    /**
     * Use for a tree already inflated from activity_gallery, since the overload it forwards to
     * casts the result to this type.
     */
    public static ActivityGalleryBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGalleryBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (ActivityGalleryBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.activity_gallery);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent false, parent is used only to build the root's layout parameters; with
     * true, the new tree is also added to parent.
     */
    @NonNull

    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityGalleryBinding)inflateInternal(inflater, R.layout.activity_gallery, parent, attachToParent, bindingComponent);
    }

    /**
     * A null parent means the root's layout parameters from the layout file are not applied until
     * the view is added to a container.
     */
    @Deprecated
    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityGalleryBinding)inflateInternal(inflater, R.layout.activity_gallery, (ViewGroup)null, false, bindingComponent);
    }
}
