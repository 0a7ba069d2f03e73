/*
 * Concrete binding for item_gallery_latest. The two-argument constructor maps the tree into a
 * 2-slot array, with the root FrameLayout in slot 0 and the tv_title view in slot 1. The
 * three-argument constructor then casts the slots, stores them and calls invalidateAll. The
 * instance lock guards mDirtyFlags, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings tests. Nothing else is bound, so executeBindings only clears the flags.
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

import com.selnovel.ai.art.anime.R;

public class ItemGalleryLatestBindingImpl extends ItemGalleryLatestBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the index the constructor casts to TextView. The slot count passed to mapBindings
    // must stay one above the highest slot, here 2.
    sViewsWithIds.put(R.id.tv_title, 1);
  }

  @NonNull
  public final FrameLayout frameLayout;
  /**
   * Every bit starts set, so hasPendingBindings stays true from construction until executeBindings resets the flags to 0.
   */
  public long mDirtyFlags = -1L;

  public ItemGalleryLatestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ItemGalleryLatestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]
    );
    frameLayout = (FrameLayout) bindings[0];
    // Clears the tag the root carried for mapping; setRootTag then records this binding on root.
    frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object ref, int oldValue) {
    return false;
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object v) {
    // No variable is stored, and every call reports true.
    return true;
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
    // After this sets 1, hasPendingBindings returns true again until the next call to executeBindings.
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
