/*
 * Abstract binding for the fragment_tab_code_page layout that holds a RecyclerView and an
 * InterceptRecyclerView as the recyclerView and tabRecyclerView fields. A concrete subclass, built
 * by ViewDataBinding from the layout id, fills them through the constructor. The bind and inflate
 * overloads without a component argument substitute DataBindingUtil's default component and
 * delegate to the deprecated overloads, which do the binding or inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.InterceptRecyclerView;

public abstract class FragmentTabCodeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final InterceptRecyclerView tabRecyclerView;

    /**
     * The subclass passes both views already cast to these types; a mismatched view type would
     * fail in the subclass's cast, not here.
     */
    public FragmentTabCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, InterceptRecyclerView tabRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tabRecyclerView = tabRecyclerView;
    }

    /**
     * For a view already inflated from fragment_tab_code_page, using the default component.
     */
    public static FragmentTabCodeBinding bind(@NonNull View view) {
        return FragmentTabCodeBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return FragmentTabCodeBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentTabCodeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabCodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being a FragmentTabCodeBinding
        // subclass.
        return (FragmentTabCodeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_tab_code_page);
    }

    @Deprecated
    @NonNull
    public static FragmentTabCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters and is not
        // modified.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_code_page, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentTabCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_code_page, null, false, bindingComponent);
    }
}
