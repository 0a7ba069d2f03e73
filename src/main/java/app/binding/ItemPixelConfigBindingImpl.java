/*
 * Concrete binding for item_pixel_config with no variables: it finds the views once and keeps only
 * a dirty flag. mapBindings fills a three-slot array, with the ConstraintLayout root in slot 0,
 * bg_view in slot 1 and tv_aspect_ratio in slot 2. The second constructor casts these into
 * rootLayout, bgView and tvAspectRatio. Construction ends with invalidateAll, which requests a
 * rebind; executeBindings clears the flag without touching any view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;

public class ItemPixelConfigBindingImpl extends ItemPixelConfigBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.tv_aspect_ratio, 2);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits set at first. invalidateAll sets it to 1, and executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public ItemPixelConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, then the two ids from sViewsWithIds at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }

    public ItemPixelConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.selnovel.ai.art.anime.function.widget.AspectRatioRectView) bindings[1]
              , (android.widget.TextView) bindings[2]
              );
        // Assigned after super because rootLayout is declared in this class, not in
        // ItemPixelConfigBinding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public void executeBindings() {
        // Nothing is bound, so setting the flag to 0 is all it takes for hasPendingBindings to
        // return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
