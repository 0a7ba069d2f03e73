/*
 * Concrete binding for fragment_rate_guide with no data variables, so it only maps views and
 * tracks whether a rebind is pending. mapBindings fills an eleven-slot array, with the FrameLayout
 * root in slot 0 and the ids in sViewsWithIds in slots 1 to 10. The three-argument constructor
 * casts each slot into the matching superclass field. It ends with invalidateAll, which sets the
 * dirty flag to 1 and requests a rebind; executeBindings later sets the flag back to 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;

public class FragmentRateGuideBindingImpl extends FragmentRateGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These values must match the casts below: btn_confirm maps to 9, so bindings[9] is cast
        // to Button and becomes btnConfirm, while iv_close maps to 10 and becomes ivClose.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_content, 1);
        sViewsWithIds.put(R.id.id_top_bg, 2);
        sViewsWithIds.put(R.id.tv_rate_guide_tip, 3);
        sViewsWithIds.put(R.id.iv_star1, 4);
        sViewsWithIds.put(R.id.iv_star2, 5);
        sViewsWithIds.put(R.id.iv_star3, 6);
        sViewsWithIds.put(R.id.iv_star4, 7);
        sViewsWithIds.put(R.id.iv_star5, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
        sViewsWithIds.put(R.id.iv_close, 10);
    }

    @NonNull
    public final android.widget.FrameLayout rootLayout;

    /**
     * Starts with all bits set. invalidateAll sets it to 1, and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public FragmentRateGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is one root slot plus the ten ids put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludedLayouts, sViewsWithIds));
    }

    public FragmentRateGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (android.widget.Button) bindings[9]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
              , (android.widget.ImageView) bindings[2]
              , (android.widget.ImageView) bindings[10]
              , (android.widget.ImageView) bindings[4]
              , (android.widget.ImageView) bindings[5]
              , (android.widget.ImageView) bindings[6]
              , (android.widget.ImageView) bindings[7]
              , (android.widget.ImageView) bindings[8]
              , (android.widget.TextView) bindings[3]
              );
        // Slot 0 holds the root, and the cast means the layout's root element must be a
        // FrameLayout or a ClassCastException is thrown here.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Going from -1 to 1 keeps the value nonzero, so hasPendingBindings stays true until
            // executeBindings runs.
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
        // No observable field is tracked, so a change never triggers a rebind.
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
