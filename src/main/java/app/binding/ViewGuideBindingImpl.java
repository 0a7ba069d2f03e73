/*
 * Concrete ViewGuideBinding built over an array of root views instead of a single root.
 * mapBindings fills five slots across all roots. The constructor passes them to ViewGuideBinding,
 * using roots[0] as the binding's root view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public class ViewGuideBindingImpl extends ViewGuideBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;

    /**
     * Null, so no slot is placed by a view id lookup.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = null;

    public long dirtyFlags = -1;

    public ViewGuideBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] roots) {
        // 5 slots, one per view field, and their order differs from the field order: bindings[0]
        // is the flipper and bindings[3] is the animation view.
        this(dataBindingComponent, roots, ViewDataBinding.mapBindings(dataBindingComponent, roots, 5, includedLayouts, viewIdMap));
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
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ViewGuideBindingImpl(DataBindingComponent dataBindingComponent, View[] roots, Object[] bindings) {
        super(dataBindingComponent, roots[0], 0, (LottieAnimationView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (ViewFlipper) bindings[0]);
        // Tags are cleared on all five views once mapping has placed them in slots.
        this.animView.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTip.setTag(null);
        this.flipper.setTag(null);
        // Registers this binding on every root rather than on one view, matching the array form of
        // mapBindings.
        setRootTag(roots);
        invalidateAll();
    }
}
