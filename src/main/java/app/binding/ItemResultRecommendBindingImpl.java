/*
 * Concrete binding for ItemResultRecommendBinding. mapBindings locates the root ConstraintLayout
 * and three child views in one pass. The array constructor passes the children to the parent,
 * keeps the root in its own rootLayout field, and calls invalidateAll. Without variables or
 * observed fields, executeBindings only resets mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class ItemResultRecommendBindingImpl extends ItemResultRecommendBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    



    static {
        // The root fills slot 0, so these three ids take slots 1 to 3 and the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_effect, 1);
        sViewsWithIds.put(R.id.view_frame, 2);
        sViewsWithIds.put(R.id.iv_selected, 3);
    }
    
    
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public ItemResultRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings outside the lock rather than running it immediately.
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public ItemResultRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // view_frame sits in slot 2 and iv_selected in slot 3, but the parent takes ivSelected
        // before viewFrame, so the slots are swapped here.
        super(bindingComponent, root, 0
            , (com.selnovel.ai.art.anime.home.widget.NetworkImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout's tag on the root layout before setRootTag records this binding on
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
