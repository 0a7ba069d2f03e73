/*
 * Binds a layout whose top level is several views instead of one root: it takes a View array,
 * fills three slots across all of them, and passes the first root view and two ImageViews to
 * ViewCameraLoadingBinding while keeping a TextView itself. viewIdMap is null, so slots are found
 * only through the views' binding tags. The dirty flag behaves as in the other bindings: pending
 * after construction and reset by executeBindings with no view writes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ImageOverlayBindingImpl extends ViewCameraLoadingBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = null;

    @NonNull
    public final TextView titleText;
    public long dirtyFlags = -1L;



    public ImageOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
        includedLayouts, viewIdMap));
    }
    public ImageOverlayBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] is the root given to the base class; slots 1 and 0 are passed, in that order, as
        // its two ImageViews.
        super(bindingComponent, root[0], 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[0]
            );
        // Clears each mapped view's tag now that its slot is resolved.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        // Slot 2 is kept in this class rather than the base.
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        // The array form tags every top-level view with this binding, not only the first.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings sets the flag to 0.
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
    }

}
