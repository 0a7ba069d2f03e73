/*
 * Finds the effect image and its root ConstraintLayout in an inflated item_home_effect tree,
 * passing the image to the base class and keeping the root in its own field. mapBindings fills a
 * two-slot array guided by viewIdMap, and the constructor casts each slot to its type. No
 * variables or observed fields exist, so a rebind only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public class ItemHomeEffectBindingImpl extends ItemHomeEffectBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // iv_effect goes to slot 1, which the constructor casts to NetworkImageView; slot 0 is the
        // root.
        viewIdMap.put(R.id.iv_effect, 1);
    }

    @NonNull
    public final ConstraintLayout effectLayout;
    /**
     * Any nonzero value means work is pending; it starts as all bits set and executeBindings clears it to 0.
     */
    public long dirtyFlags = -1L;



    public ItemHomeEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root and the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
        includedLayouts, viewIdMap));
    }
    public ItemHomeEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NetworkImageView) bindings[1]
            );
        // Slot 0 is kept here as effectLayout, since the base class has no field for the root.
        this.effectLayout = (ConstraintLayout) bindings[0];
        this.effectLayout.setTag(null);

        // Ties this binding to the root view so a later bind on it can find this instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Stays true until executeBindings runs, whether the flag holds -1 or 1.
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
