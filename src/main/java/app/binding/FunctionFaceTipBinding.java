/*
 * Concrete binding for the activity_function view tree. fragment_container_view and
 * tv_face_detect_tip go to slots 1 and 2 and the FrameLayout root to slot 0, and all three are
 * passed to ActivityFunctionBinding. The binding cycle has no expressions, so it only tracks
 * dirtyFlags.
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
import androidx.fragment.app.FragmentContainerView;

import com.selnovel.ai.art.anime.R;

public class FunctionFaceTipBinding extends ActivityFunctionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.fragment_container_view, 1);
        viewIdMap.put(R.id.tv_face_detect_tip, 2);
    }

    public FunctionFaceTipBinding(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Three slots cover the root and the two mapped ids.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 3, includedLayouts, viewIdMap));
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
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    public FunctionFaceTipBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // tv_face_detect_tip in slot 2 becomes the parent's tipText field.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (FragmentContainerView) bindings[1], (TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        // Clears the tag that mapBindings read, then tags the root with this binding so the view
        // can be resolved back to it.
        setRootTag(root);
        invalidateAll();
    }
}
