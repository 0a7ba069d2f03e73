/*
 * Concrete binding for a layout with one banner view. It maps R.id.banner to slot 1 of a two-slot
 * array, with the root ConstraintLayout in slot 0, and hands both to LayoutHomeHeaderBinding. With
 * no variables or expressions, its binding cycle only moves dirtyFlags between pending and clear.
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
import com.zhpan.bannerview.BannerViewPager;

public class BannerBinding extends LayoutHomeHeaderBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.banner, 1);
    }

    public BannerBinding(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // mapBindings returns an array of 2: index 0 holds the root and index 1 the banner.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 2, includedLayouts, viewIdMap));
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
        // requestRebind schedules a later executeBindings rather than evaluating anything here.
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

    public BannerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (BannerViewPager) bindings[1], (ConstraintLayout) bindings[0]
        );
        // Clears the root layout's tag, then tags the root with this binding so later lookups of
        // the view return this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
