/*
 * Binds a NestedScrollView-rooted layout with seven id-bearing controls to FragmentDebugBinding,
 * with no data variables. mapBindings fills an eight-slot array from the static id table. The
 * constructor passes slots 1 to 7 to the superclass in the superclass's parameter order and keeps
 * slot 0 as mboundView0. The remaining methods only set and clear a dirty flag that marks a
 * pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class DebugPanelBindingImpl extends FragmentDebugBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the slot number used by the casts below, but the constructor does not pass
        // them in slot order: slot 3 (R.id.btn_applovin_debugger) is the first Button argument and
        // slot 1 (R.id.tv_package_info) is the last, as a TextView, so adding an id needs both a
        // new slot and a matching argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_package_info, 1);
        sViewsWithIds.put(R.id.cb_show_face, 2);
        sViewsWithIds.put(R.id.btn_applovin_debugger, 3);
        sViewsWithIds.put(R.id.btn_topon_debugger, 4);
        sViewsWithIds.put(R.id.btn_show_reward, 5);
        sViewsWithIds.put(R.id.btn_show_interstitial, 6);
        sViewsWithIds.put(R.id.cb_block_canary, 7);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public DebugPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root in slot 0 plus the seven ids numbered 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DebugPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
        // This class keeps no variables, so any variableId is reported as set and the value is
        // dropped.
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
