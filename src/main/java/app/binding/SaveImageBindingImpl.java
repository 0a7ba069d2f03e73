/*
 * Concrete binding for FragmentSaveImageBinding. mapBindings finds the root ConstraintLayout and
 * three child views, and the array constructor passes all four to the parent, including the root
 * as rootLayout. The layout has no variables or observed fields, so invalidateAll and
 * executeBindings only set and clear mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class SaveImageBindingImpl extends FragmentSaveImageBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    



    static {
        // The root takes slot 0, so these ids use slots 1 to 3, giving the 4 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
    }
    
    
    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    public SaveImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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
        // Queues executeBindings outside the lock instead of running it inline.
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

    public SaveImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's order: 2 for btnClose, 3 for btnSave, 0 for rootLayout and 1
        // for tvTitle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout was set by super from slot 0; its layout tag is cleared before setRootTag
        // records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
