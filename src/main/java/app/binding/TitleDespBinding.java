/*
 * Concrete binding that finds three text views (title, title2 and tv_desp) in slots 1 to 3 of a
 * four-slot array and passes them to ItemGalleryPermissionBinding. The root FrameLayout from slot
 * 0 is stored in this class's own rootLayout field. Without variables, the bind cycle only sets
 * and clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class TitleDespBinding extends ItemGalleryPermissionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final FrameLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.title, 1);
        // The fully qualified R here is the same class as the imported R, so these ids come from
        // the same id set as R.id.title.
        viewIdMap.put(com.selnovel.ai.art.anime.R.id.title2, 2);
        viewIdMap.put(com.selnovel.ai.art.anime.R.id.tv_desp, 3);
    }

    public TitleDespBinding(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Four slots: the root at index 0 plus the three ids.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 4, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {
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

    public TitleDespBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Text views go in slot order 1, 2, 3; the root is handled separately below.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, after the root is tagged, so the first rebind runs on a
        // finished object.
        invalidateAll();
    }
}
