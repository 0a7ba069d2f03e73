/*
 * Concrete binding that maps a two-view item onto the fields of ItemHomeTitleBinding: the root
 * FrameLayout in slot 0 and the tv_title TextView in slot 1. No variables are bound, so
 * executeBindings only clears dirtyFlags.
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

public class ItemTitleBinding extends ItemHomeTitleBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * -1 marks the binding as pending from the start. invalidateAll sets it to 1, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;

    public ItemTitleBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 2 slots: the root at index 0 and tv_title at index 1, as viewIdMap records.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id without storing the value, so setVariable changes nothing on
        // screen.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // View id -> index in the bindings array
    static {
        viewIdMap.put(R.id.tv_title, 1);
    }

    public ItemTitleBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[0], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a first executeBindings pass.
        invalidateAll();
    }
}
