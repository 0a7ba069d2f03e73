/*
 * Binds a screen made of a title bar, an image, a linear layout and two frame layouts with ids
 * fl_terms_of_service and fl_privacy_policy, and supplies these views to SettingActivityBinding,
 * which it extends. mapBindings fills a six-slot array from the ids in sViewsWithIds. The second
 * constructor then passes slot 0 as a ConstraintLayout, followed by slots 5, 4, 2, 3 and 1, to the
 * superclass. No variables are bound, so the other methods only keep the dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;

public class ProtocolBindingImpl extends SettingActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each number is a slot in the bindings array: fl_privacy_policy goes to 5 and is the
        // first FrameLayout handed to the superclass, ahead of fl_terms_of_service at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.ll_layout, 3);
        sViewsWithIds.put(R.id.fl_terms_of_service, 4);
        sViewsWithIds.put(R.id.fl_privacy_policy, 5);
    }

    /**
     * Starts with every bit set. invalidateAll narrows it to 1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ProtocolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }

    public ProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
              , (android.widget.FrameLayout) bindings[5]
              , (android.widget.FrameLayout) bindings[4]
              , (android.widget.ImageView) bindings[2]
              , (android.widget.LinearLayout) bindings[3]
              , (com.daldevia.base.widget.view.TitleBar) bindings[1]
              );
        // rootLayout is not declared in this class, so this clears the tag on a field inherited
        // from SettingActivityBinding.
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
        // Any variable id and value are ignored, and true is returned.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
