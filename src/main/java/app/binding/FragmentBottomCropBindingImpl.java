/*
 * Maps the bottom crop layout's two ViewStub views into slots, wraps each in a ViewStubProxy for
 * the base class, and gives each proxy this binding as its container. executeBindings resets the
 * pending flag and then runs the bindings of any stub that has already been inflated, so inflated
 * stubs refresh in the same pass. No variables or observed fields exist, so setVariable and
 * onFieldChange do no work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public class FragmentBottomCropBindingImpl extends FragmentBottomCropBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // view_stub_style takes slot 1 and view_stub_face slot 2; the constructor wraps slot 2 as
        // faceStub and slot 1 as styleStub, so changing a number here swaps which stub each field
        // holds.
        viewIdMap.put(R.id.view_stub_style, 1);
        viewIdMap.put(R.id.view_stub_face, 2);
    }

    public long dirtyFlags = -1L;



    public FragmentBottomCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root in slot 0 and the two stubs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
        includedLayouts, viewIdMap));
    }
    public FragmentBottomCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes rootLayout; each stub is wrapped in its own proxy before the base
        // constructor stores it.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        this.rootLayout.setTag(null);
        // Each proxy is given this binding as its container, which it uses once its stub is
        // inflated.
        this.faceStub.setContainingBinding(this);
        this.styleStub.setContainingBinding(this);






        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass, which also reaches any inflated stub.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings sets the flag to 0.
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
        // run the pending bindings of stubs that are already inflated
        if (this.faceStub.getBinding() != null) {
            // executeBindingsOn runs the stub's own binding now, within this pass.
            executeBindingsOn(this.faceStub.getBinding());
        }
        if (this.styleStub.getBinding() != null) {
            executeBindingsOn(this.styleStub.getBinding());
        }
    }

}
