/*
 * Holds typed references to the views of the activity_category_filter_list layout (a root
 * ConstraintLayout, a load-state view, two recycler views and a title bar) and exposes static bind
 * and inflate entry points for it. Each entry point ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with that one layout id. The library then builds the concrete
 * binding mapped to the layout, which fills the final fields through the constructor. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to the overloads that
 * take one.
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
import com.selnovel.ai.art.anime.home.widget.InterceptRecyclerView;
import com.selnovel.ai.art.anime.home.widget.LoadStateView;
import com.daldevia.base.widget.view.TitleBar;

public abstract class ActivityCategoryFilterListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LoadStateView loadStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final InterceptRecyclerView interceptRecyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Only subclasses call this, and the view arguments must already have been found in the
     * inflated tree, since the fields are final and never reassigned.
     */
    public ActivityCategoryFilterListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, LoadStateView loadStateView,
            RecyclerView recyclerView, InterceptRecyclerView interceptRecyclerView,
            TitleBar titleBar) {
        // The base constructor runs first and stores the component, the root and the local field
        // count; ContentListBinding passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.loadStateView = loadStateView;
        this.recyclerView = recyclerView;
        this.interceptRecyclerView = interceptRecyclerView;
        this.titleBar = titleBar;
    }

    public static ActivityCategoryFilterListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCategoryFilterListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library looks up the binding class from the layout id and the result is cast, so the
        // view must have been inflated from activity_category_filter_list.
        return (ActivityCategoryFilterListBinding) ViewDataBinding.bind(component, view, R.layout.activity_category_filter_list);
    }

    @NonNull
    public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params; when true, the inflated
        // view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_category_filter_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_category_filter_list, null, false, component);
    }
}
