/*
 * Concrete binding for a content list screen. It looks up four ids into a five-slot array and
 * passes the views to ActivityCategoryFilterListBinding. Slot 0 is the root ConstraintLayout, and
 * slots 1 to 4 hold rv_content, rv_content_skeleton, the title bar and the load-state view. No
 * variables exist, so the bind cycle only sets or clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.InterceptRecyclerView;
import com.selnovel.ai.art.anime.home.widget.LoadStateView;
import com.daldevia.base.widget.view.TitleBar;

public class ContentListBinding extends ActivityCategoryFilterListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.rv_content, 1);
        viewIdMap.put(R.id.rv_content_skeleton, 2);
        viewIdMap.put(R.id.title_bar, 3);
        viewIdMap.put(R.id.load_state_view, 4);
    }

    public ContentListBinding(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Five slots cover the root at index 0 plus the four mapped ids at 1 to 4.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate; clearing the flags under the lock is all a rebind does.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public ContentListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order. rv_content in slot
        // 1 becomes recyclerView, rv_content_skeleton in slot 2 becomes interceptRecyclerView, and
        // the load-state view in slot 4 comes before slot 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (LoadStateView) bindings[4], (RecyclerView) bindings[1], (InterceptRecyclerView) bindings[2], (TitleBar) bindings[3]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
