/*
 * Finds a title TextView and its root FrameLayout in the inflated tree, passes the text view to
 * ItemGalleryRecentBinding and keeps the frame in its own field. mapBindings fills a two-slot
 * array guided by viewIdMap, and the constructor casts each slot to its type. Without variables or
 * observed fields, a rebind only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;

public class TitleFrameBindingImpl extends ItemGalleryRecentBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // tv_title takes slot 1, which the constructor casts to TextView; slot 0 is the root.
        viewIdMap.put(R.id.tv_title, 1);
    }

    @NonNull
    public final FrameLayout rootFrame;
    /**
     * -1 sets every bit, so hasPendingBindings reports pending work even before invalidateAll narrows it to 1; executeBindings resets it to
     * 0.
     */
    public long dirtyFlags = -1L;



    public TitleFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the slot array: the root plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
        includedLayouts, viewIdMap));
    }
    public TitleFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // Slot 0 becomes rootFrame; its tag is cleared once the slot is resolved.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);

        // Lets a later bind on the same root find this binding.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            this.dirtyFlags = 0;
        }
    }

}
