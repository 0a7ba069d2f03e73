/*
 * Concrete binding for activity_launch. mapBindings fills four slots (the root plus three ids),
 * and the constructor hands them to ActivityLaunchBinding, wrapping the vs_guide slot in a
 * ViewStubProxy. executeBindings binds nothing of its own. Once the guide stub has been inflated,
 * it forwards to that stub's binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnovel.ai.art.anime.R;

public class ActivityLaunchBindingImpl extends ActivityLaunchBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1;

    public ActivityLaunchBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 4 slots: the root at index 0 and the three ids at 1 to 3, as viewIdMap records.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIdMap));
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
        // getBinding stays null until the stub inflates, so the guide's bindings run only after
        // that.
        if (this.guideStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.guideStub.getBinding());
        }
    }

    // View id -> index in the bindings array
    static {
        viewIdMap.put(R.id.progress_bar, 1);
        viewIdMap.put(com.selnovel.ai.art.anime.R.id.tv_progress, 2);
        viewIdMap.put(com.selnovel.ai.art.anime.R.id.vs_guide, 3);
    }

    public ActivityLaunchBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The root in slot 0 becomes rootLayout. Slot 3 holds the raw ViewStub, which the proxy
        // wraps.
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (ProgressBar) bindings[1], (TextView) bindings[2], new ViewStubProxy((ViewStub) bindings[3]));
        this.rootLayout.setTag(null);
        // Links the proxy to this binding, so the layout inflated from the stub gets its binding
        // created with this binding's component.
        this.guideStub.setContainingBinding(this);
        setRootTag(view);
        invalidateAll();
    }
}
