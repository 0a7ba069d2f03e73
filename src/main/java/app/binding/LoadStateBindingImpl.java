/*
 * Concrete binding for view_load_state whose two id-bearing children are ViewStubs wrapped in
 * ViewStubProxy objects. The constructor wraps the stubs from slots 1 and 2, registers this
 * binding as their container, and keeps the root FrameLayout from slot 0. executeBindings clears
 * the dirty flag and then runs pending bindings of whichever stubs have been inflated, so those
 * nested bindings are executed along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public class LoadStateBindingImpl extends LoadStateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.view_loading takes slot 1 and becomes loadingStub, and R.id.view_error takes slot 2
        // and becomes errorStub, matching the superclass parameter order.
        sViewsWithIds.put(R.id.view_loading, 1);
        sViewsWithIds.put(R.id.view_error, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public LoadStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root in slot 0 plus the two stub ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LoadStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((android.view.ViewStub) bindings[1])
            , new ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The proxies exist only after super() assigns them, so registration comes here; it links
        // a binding created when a stub inflates to this binding.
        this.loadingStub.setContainingBinding(this);
        this.errorStub.setContainingBinding(this);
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
        // run pending bindings of stubs that have already been inflated
        if (this.loadingStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.loadingStub.getBinding());
        }
        // getBinding() is null before the stub inflates, so an error stub that was never shown is
        // skipped.
        if (this.errorStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.errorStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
