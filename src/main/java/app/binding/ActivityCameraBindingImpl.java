/*
 * Concrete binding for activity_camera. The constructor walks the inflated tree once with
 * mapBindings, using sViewsWithIds to put each view that has an id into a fixed slot. It hands the
 * FrameLayout to the parent class and keeps the root ConstraintLayout itself. mDirtyFlags tracks
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reads it. setVariable stores nothing and onFieldChange always returns
 * false, so no values flow into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // fragment_root lands in slot 1 and slot 0 holds the root, which is why mapBindings is asked
    // for 2 entries.
    sViewsWithIds.put(R.id.fragment_root, 1);
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * -1 marks every bit dirty, so hasPendingBindings is true until executeBindings runs.
   */
  public long mDirtyFlags = -1L;

  public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1]
    );
    rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the root carried for mapping before setRootTag records this binding on root.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object ref, int oldValue) {
    return false;
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object v) {
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    // This reads the flags under the lock that invalidateAll and executeBindings write them with.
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
