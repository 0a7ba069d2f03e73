/*
 * Finds the title bar, grid and root view in an inflated gallery layout, hands them to the base
 * class, and tracks whether a rebind is pending. mapBindings fills a slot array using viewIdMap,
 * whose values are indexes into that array, and the second constructor casts each slot to its view
 * type. The layout has no variables or observed fields, so a rebind only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.daldevia.base.widget.view.TitleBar;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 1 is cast to TitleBar and slot 2 to RecyclerView in the constructor, so these
        // numbers and those casts must change together; slot 0 is the root.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.pic_gridview, 2);
    }

    public long dirtyFlags = -1L;



    public ActivityGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the slot array: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
        includedLayouts, viewIdMap));
    }
    public ActivityGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (TitleBar) bindings[1]
            );
        // Clears the root's tag once its slot is resolved.
        this.rootLayout.setTag(null);

        // Ties this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding pending with flag value 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The starting -1 and the 1 set by invalidateAll both count as pending; only
            // executeBindings brings the flag back to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag without writing to any view.
            this.dirtyFlags = 0;
        }
    }

}
