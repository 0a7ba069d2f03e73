/*
 * Concrete binding for view_network_image_view whose views are mapped from an array of root views
 * instead of a single root. mapBindings fills four slots: slots 0 and 1 hold the ImageView and
 * ScanlineImageView, and slots 2 and 3 hold the stubs with ids vs_video and view_load_failed. The
 * constructor wraps those two stubs in ViewStubProxy objects. Besides keeping the dirty flag set
 * by invalidateAll and cleared by executeBindings, this binding also runs the bindings of any stub
 * that has been inflated.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnovel.ai.art.anime.R;

public class ViewNetworkImageViewBindingImpl extends ViewNetworkImageViewBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only slots 2 and 3 are found by id here; slots 0 and 1 are not in this table, and
        // mapBindings fills them without it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_video, 2);
        sViewsWithIds.put(R.id.view_load_failed, 3);
    }

    /**
     * Starting at -1L keeps hasPendingBindings true from construction until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ViewNetworkImageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots may hold several top-level views; the count 4 covers slots 0 to 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludedLayouts, sViewsWithIds));
    }

    public ViewNetworkImageViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] goes to the superclass as the root view, while setRootTag below is given
        // the whole roots array.
        super(bindingComponent, roots[0], 0
              , (com.selnovel.ai.art.anime.widget.ScanlineImageView) bindings[1]
              , (android.widget.ImageView) bindings[0]
              , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
              , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
              );
        this.scanlineImageView.setTag(null);
        this.imageView.setTag(null);
        // Each proxy gets this binding as its container before either stub can be inflated.
        this.loadFailedStub.setContainingBinding(this);
        this.videoStub.setContainingBinding(this);
        setRootTag(roots);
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
        // inflated stubs carry their own bindings, which run here too
        if (loadFailedStub.getBinding() != null) {
            executeBindingsOn(loadFailedStub.getBinding());
        }
        // The two stubs are checked on their own: either, both or neither may have been inflated,
        // and a null binding is skipped.
        if (videoStub.getBinding() != null) {
            executeBindingsOn(videoStub.getBinding());
        }
    }
}
