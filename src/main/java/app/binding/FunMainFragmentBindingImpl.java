/*
 * Concrete binding for fragment_fun_main that resolves its views through mapBindings and keeps no
 * variables. The static table assigns array slots, and the constructor hands all five slots,
 * including the root CoordinatorLayout from slot 0, to the superclass fields. The binding methods
 * only queue and clear a single dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class FunMainFragmentBindingImpl extends FunMainFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.pic_gridview gets slot 4, which the constructor casts to RecyclerView for
        // picGridview, and R.id.title_bar gets slot 1 for titleBar; changing a number here means
        // changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.view_scanlineImageView, 2);
        sViewsWithIds.put(R.id.view_tag, 3);
        sViewsWithIds.put(R.id.pic_gridview, 4);
    }

    public FunMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root in slot 0 plus the four ids numbered 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FunMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.daldevia.base.widget.view.TitleBar) bindings[1]
            , (com.selnovel.ai.art.anime.widget.ScanlineImageView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // The superclass received the root as coordinatorLayout, so this class needs no separate
        // root field and clears the root's tag through that inherited field.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
